package com.qq.taf.jce;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import MTT.FastLink;
import OPT.GetEggReq;
import OPT.GetGroupReq;
import OPT.UserInfo;
import org.junit.Test;

public class JceCodecRulesTest {

    private static byte[] bytes(int... v) {
        byte[] b = new byte[v.length];
        for (int k = 0; k < v.length; k++) {
            b[k] = (byte) v[k];
        }
        return b;
    }

    @Test
    public void headsAndIntegerWidths() {
        JceOutputStream os = new JceOutputStream();
        os.write(0, 3);
        os.write(5L, 20);
        os.write(-200, 1);
        os.write(-70000, 2);
        assertArrayEquals(bytes(0x3C, 0xF0, 20, 5, 0x11, 0xFF, 0x38, 0x22, 0xFF, 0xFE, 0xEE, 0x90), os.toByteArray());

        os.write(Long.MIN_VALUE, 4);
        JceInputStream is = new JceInputStream(os.toByteArray());
        assertEquals(0, is.read(9, 3, true));
        assertEquals(5L, is.read(0L, 20, true));
        assertEquals(-200, is.read(0, 1, true));
        assertEquals(-70000, is.read(0, 2, true));
        assertEquals(Long.MIN_VALUE, is.read(0L, 4, true));
    }

    @Test
    public void tagsFromFifteenUpSurviveAStruct() {
        FastLink link = new FastLink();
        link.sTitle = "t";
        link.iAppSubType = 14;
        link.iRelatedAppId = Integer.MIN_VALUE;
        link.sActionSourceKey = "key";
        link.iParentId = -1;
        FastLink back = new FastLink();
        back.readFrom(new JceInputStream(link.toByteArray()));
        assertEquals(link, back);
    }

    @Test(expected = JceDecodeException.class)
    public void missingRequiredFieldFails() {
        new GetEggReq().readFrom(new JceInputStream(new byte[0]));
    }

    @Test
    public void shrunkNamingStructNestsInReadableOne() {
        UserInfo user = new UserInfo();
        user.vGUID = bytes(9, 8);
        user.sQUA = "QUA";
        user.iScreenWidth = 1080;
        GetGroupReq req = new GetGroupReq();
        req.stUserInfo = user;
        req.sGroupId = "g1";
        GetGroupReq back = new GetGroupReq();
        back.readFrom(new JceInputStream(req.toByteArray()));
        assertEquals(user, back.stUserInfo);
        assertEquals("g1", back.sGroupId);
    }
}
