// Stand-in for the maker's WUP packet library under its shrunk name: the request/response packet.
package com.qq.a.a;

public class e extends c {

    public void b(String servantName) { setServantName(servantName); }
    public void c(String funcName) { setFuncName(funcName); }
    public String a_5() { return getServantName(); }
    public String b_3() { return getFuncName(); }
    public void a_3(String encodeName) { setEncodeName(encodeName); }
    public <T> void a(String name, T value) { put(name, value); }
    public <T> void a_4(String name, T value) { put(name, value); }
    public void a(int requestId) { setRequestId(requestId); }
    public byte[] a() { return encode(); }
    public void a(byte[] buffer) { decode(buffer); }
}
