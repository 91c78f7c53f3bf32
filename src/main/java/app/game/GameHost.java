package app.game;

/**
 * Screen that hosts a TurboPlayer (PotpurriTableActivity).
 */
public interface GameHost {
}
