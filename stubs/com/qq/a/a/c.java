// Stand-in for the maker's WUP packet library under its shrunk name: the named-value part of a packet.
package com.qq.a.a;

import com.qq.wup.packet.WupRequest;

public class c extends WupRequest {

    public Object a(String name) { return get(name); }
}
