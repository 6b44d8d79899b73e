package com.rallatia.liom._Core.respons.Messanger;

/**
 * A support chat message: text, time stamp ("date time"), image url, answer (0 from the user,
 * 1 from support) and an optional button (text and link or deep link).
 */
public class GetMessage_Item {
    String text, timestamp, url, btnText, btnAction;
    int answer;

    public GetMessage_Item(String text, String timestamp, String url) {
        this.text = text;
        this.timestamp = timestamp;
        this.url = url;
    }

    public String getText() {
        return text;
    }

    public String getTimestamp() {
        return timestamp;
    }

    public String getUrl() {
        return url;
    }

    public int getAnswer() {
        return answer;
    }

    public String getBtnText() {
        return btnText;
    }

    public String getBtnAction() {
        return btnAction;
    }
}
