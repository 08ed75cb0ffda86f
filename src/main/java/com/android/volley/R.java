package com.android.volley;

public final class R {
    private R() {}

    public static final class color {
        private color() {}
        public static final int solid_black = 0x7f06008e;
        public static final int photo_crop_dim_color = 0x7f06007e;
        public static final int photo_crop_highlight_color = 0x7f06007f;
    }

    public static final class dimen {
        private dimen() {}
        public static final int photo_preview_size = 0x7f0700db;
        public static final int photo_crop_stroke_width = 0x7f0700d9;
        public static final int photo_crop_width = 0x7f0700da;
    }

    public static final class string {
        private string() {}
        public static final int auth_failed = 0x7f0d002b; // messages for Volley
        public static final int generic_error = 0x7f0d004b;
        public static final int generic_server_down = 0x7f0d004c;
        public static final int generic_server_timeout = 0x7f0d004d;
        public static final int no_internet = 0x7f0d0056;
        public static final int no_network_connection = 0x7f0d0057;
        public static final int parsing_failed = 0x7f0d0058;
    }
}
