package androidx.databinding;

/** Generated per app by the data binding compiler (not in databinding-runtime); empty as the app has no instance binding adapters. */
public interface DataBindingComponent {
}
