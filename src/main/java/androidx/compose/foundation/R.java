package androidx.compose.foundation;

public final class R {

    private R() {
    }

    public static final class string {
        private string() {
        }

        public static int androidx_compose_foundation_autofill = 2131820865;
        public static int tooltip_label = 2131821531;
        public static int tooltip_description = 2131821530;
    }

    public static final class id_2 {
        private id_2() {
        }

        public static int compose_prefetch_scheduler = 2131230913;
    }
}
