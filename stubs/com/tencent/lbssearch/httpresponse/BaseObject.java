// Stand-in for Tencent LBS search: the common part of a search answer.
package com.tencent.lbssearch.httpresponse;

public class BaseObject {
    public int status;
    public String message = "";
}
