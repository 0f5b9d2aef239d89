package TIRI;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;

import com.qq.a.a.e;
import com.qq.taf.a.g;
import java.util.ArrayList;
import java.util.HashMap;
import org.junit.Test;

public class GetHotWordsNewReqCodecTest {

    private static GetHotWordsNewReq request() {
        UserLBSInfo lbs = new UserLBSInfo();
        GetHotWordsNewReq req = new GetHotWordsNewReq();
        req.setStUserCommInfo(new UserCommInfo(new byte[] {1, 2, 3}, "QUA-1", lbs));
        TerminalDomainHotWordInfo held = new TerminalDomainHotWordInfo();
        held.setIType(3);
        held.setSVer("2.1");
        ArrayList<TerminalDomainHotWordInfo> helds = new ArrayList<TerminalDomainHotWordInfo>();
        helds.add(held);
        req.setVecTerminalCurrHotWordInfo(helds);
        ArrayList<Integer> types = new ArrayList<Integer>();
        types.add(3);
        types.add(-200000);
        req.setVecHistoryType(types);
        SearchCtrlInfo ctrl = new SearchCtrlInfo();
        ctrl.setIUriTemplateVer(7);
        req.setStSearchCtrlInfo(ctrl);
        return req;
    }

    private static void assertSame(GetHotWordsNewReq want, GetHotWordsNewReq got) {
        assertEquals(want.stUserCommInfo, got.stUserCommInfo);
        assertEquals(1, got.vecTerminalCurrHotWordInfo.size());
        assertEquals(3, got.vecTerminalCurrHotWordInfo.get(0).getIType());
        assertEquals("2.1", got.vecTerminalCurrHotWordInfo.get(0).getSVer());
        assertEquals(want.vecHistoryType, got.vecHistoryType);
        assertEquals(7, got.stSearchCtrlInfo.iUriTemplateVer);
        assertEquals(null, got.stDomainSearchCtrlInfo);
    }

    @Test
    public void structSurvivesItsOwnWriteToAndReadFrom() {
        GetHotWordsNewReq req = request();
        g out = new g();
        req.writeTo(out);
        GetHotWordsNewReq back = new GetHotWordsNewReq();
        back.readFrom(new com.qq.taf.a.e(out.a_3()));
        assertSame(req, back);
    }

    @Test
    public void structAndMapSurviveARequestPacket() {
        e packet = new e();
        packet.b("tirisb");
        packet.c("getHotWordsNew");
        packet.a(42);
        packet.a("req", request());
        DomainExtraUriTemplate template = new DomainExtraUriTemplate();
        template.setSUriTemplate("s?q=@Key@");
        ArrayList<DomainExtraUriTemplate> templates = new ArrayList<DomainExtraUriTemplate>();
        templates.add(template);
        DomainSearchUriTemplate engines = new DomainSearchUriTemplate();
        engines.mapExtraUriTemplate = new HashMap<Integer, ArrayList<DomainExtraUriTemplate>>();
        engines.mapExtraUriTemplate.put(5, templates);
        packet.a("engines", engines);
        byte[] wire = packet.a();
        assertEquals(wire.length, java.nio.ByteBuffer.wrap(wire).getInt());

        e back = new e();
        back.a(wire);
        assertEquals("tirisb", back.a_5());
        assertEquals("getHotWordsNew", back.b_3());
        assertEquals(42, back.getRequestId());
        assertSame(request(), (GetHotWordsNewReq) back.a("req"));
        DomainSearchUriTemplate enginesBack = (DomainSearchUriTemplate) back.a("engines");
        assertEquals("s?q=@Key@", enginesBack.getMapExtraUriTemplate().get(5).get(0).getSUriTemplate());
        assertArrayEquals(new byte[] {1, 2, 3}, ((GetHotWordsNewReq) back.a("req")).stUserCommInfo.vGuid);
    }
}
