/*
 * Builds two static int tables, each sized to the length of the array EnumValues.values(6)
 * returns, in which selected indices map to themselves and every other index stays 0.
 */
package app.model;

public final class EnumOrdinalTable {
    public static final int[] ordinals;
    public static final int[] secondOrdinals;

    static {
        int[] secondOrdinalsValues = new int[enums.EnumValues.values(6).length];
        secondOrdinals = secondOrdinalsValues;
        // secondOrdinals gets entries only at indices 1 and 2. Each store sits in its own try
        // block so that one failing store does not skip the rest.
        try {
            secondOrdinalsValues[1] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            secondOrdinalsValues[2] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        int[] ordinalsValues2 = new int[enums.EnumValues.values(6).length];
        ordinals = ordinalsValues2;
        // ordinals maps indices 1 to 4 to themselves. Index 0 and every index above 4 stay 0.
        try {
            ordinalsValues2[1] = 1;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinalsValues2[2] = 2;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinalsValues2[3] = 3;
        } catch (NoSuchFieldError ignored) {
        }
        try {
            ordinalsValues2[4] = 4;
        } catch (NoSuchFieldError ignored) {
        }
    }
}
