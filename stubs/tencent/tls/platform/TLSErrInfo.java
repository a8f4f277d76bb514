// Stand-in for Tencent TLS (account login) SDK: an error code with its title and message.
package tencent.tls.platform;

public class TLSErrInfo {

    public int ErrCode;
    public String Title = "";
    public String Msg = "";

    public TLSErrInfo() {
    }

    public TLSErrInfo(int errCode, String title, String msg) {
        this.ErrCode = errCode;
        this.Title = title;
        this.Msg = msg;
    }
}
