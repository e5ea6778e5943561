package androidx.compose.ui.viewbinding;

public final class R {
    private R() {
    }

    public static final class id_2 {
        public static int binding_reference = 2131230850;

        private id_2() {
        }
    }
}
