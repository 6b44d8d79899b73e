package com.rallatia.liom._Core.respons.Dialog;

/**
 * A dialog the server asks to show (dialog/getTarget): texts, pictures, its colours and its two
 * buttons.
 */
public class DialogContent {
    int id;
    String title, message, image, roundIcon;
    Style style;
    DialogBtn ok, cancel;

    public int getId() {
        return id;
    }

    public String getTitle() {
        return title;
    }

    public String getMessage() {
        return message;
    }

    public String getImage() {
        return image;
    }

    public String getRoundIcon() {
        return roundIcon;
    }

    public Style getStyle() {
        return style;
    }

    public DialogBtn getOk() {
        return ok;
    }

    public DialogBtn getCancel() {
        return cancel;
    }

    /**
     * Colours ("#rrggbb") of the dialog, its content and its ok and cancel buttons.
     */
    public static class Style {
        String background, contentColor, contentTextColor, okColor, okTColor, cColor, cTColor;

        public String getBackground() {
            return background;
        }

        public String getContentColor() {
            return contentColor;
        }

        public String getContentTextColor() {
            return contentTextColor;
        }

        public String getOkColor() {
            return okColor;
        }

        public String getOkTColor() {
            return okTColor;
        }

        public String getcColor() {
            return cColor;
        }

        public String getcTColor() {
            return cTColor;
        }
    }
}
