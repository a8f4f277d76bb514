package unnamed;

/**
 * Error body the server sends with a refused request: a message for the user and a link
 * (gotourl) that opens the customer-service page.
 */
public class ErrorResponse {

    public String message;
    public String gotourl;

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public String getGotourl() {
        return gotourl;
    }

    public void setGotourl(String gotourl) {
        this.gotourl = gotourl;
    }
}
