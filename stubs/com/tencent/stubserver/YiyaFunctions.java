// Stand-in for the voice assistant's speech and language server (servant "yiya"), part of
// WupStubServer. yiya.process ("req" = TIRI.YiyaReq) answers "rsp" = TIRI.YiyaRsp: a voice packet
// (eCompressCode 1) as not recognised; typed text picks its scene by keyword, its struct in vcRes
// built from the text: weather (scene 1, the city named, days from the weather data), a call (2) or
// an SMS (3) to the name after the keyword, an alarm (4) at the time given, music (5) by the name
// after the keyword, teaching (0x11: the query to teach, then the taught answer stored); a taught
// query gets its answer back, a secret word is answered as its real words; anything else is
// repeated (scene 0). yiya.secretWord keeps a secret word and its real words.
package com.tencent.stubserver;

import TIRI.CityInfo;
import TIRI.SecretWordReq;
import TIRI.WeatherSimple;
import TIRI.YiyaAlarmRsp;
import TIRI.YiyaCallRsp;
import TIRI.YiyaMsgRsp;
import TIRI.YiyaMusicSearchRsp;
import TIRI.YiyaReq;
import TIRI.YiyaRsp;
import TIRI.YiyaTermTeachingReq;
import TIRI.YiyaTermTeachingRsp;
import TIRI.YiyaWeatherRsp;

import OPT.QubeWeather;

import com.qq.a.a.e;
import com.qq.taf.a.g;
import com.qq.taf.a.h;

import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

final class YiyaFunctions {
    static final int SCENE_WEATHER = 1;
    static final int SCENE_CALL = 2;
    static final int SCENE_SMS = 3;
    static final int SCENE_ALARM = 4;
    static final int SCENE_MUSIC = 5;
    static final int SCENE_TEACH = 0x11;
    /** iOpCMD of the teach scene's answers; its struct's iSubCmd: 0 = teach this query, 2 = taught. */
    static final int TEACH_CMD = 41;

    static final String NOT_RECOGNISED = "\u62b1\u6b49\uff0c\u6ca1\u6709\u542c\u6e05\u695a\u60a8\u8bf4\u7684\u8bdd";
    static final String CALL = "\u6253\u7535\u8bdd\u7ed9";
    static final String SMS = "\u53d1\u77ed\u4fe1\u7ed9";
    static final String SAY = "\u8bf4";
    static final String REMEMBERED = "\u597d\u7684\uff0c\u6211\u8bb0\u4f4f\u4e86";
    static final Pattern CLOCK = Pattern.compile("(\\d{1,2})[\u70b9:\uff1a](\\d{1,2})?");
    static final Pattern MINUTES_LATER = Pattern.compile("(\\d{1,3})\u5206\u949f\u540e");
    static final String[] PLAY = {"\u64ad\u653e", "\u6211\u60f3\u542c"};

    /** Secret words, each with the real words it stands for. */
    private final Map<String, String> secretWords = new HashMap<String, String>();
    /** Taught queries, each with its answer. */
    private final Map<String, String> taughtAnswers = new HashMap<String, String>();

    static void registerAll(WupStubServer server) {
        final YiyaFunctions yiya = new YiyaFunctions();
        server.register("yiya", "process", new WupStubServer.Function() {
            @Override
            public void call(e request, e reply) {
                reply.a("", 0);
                reply.a("rsp", yiya.answer((YiyaReq) request.a("req")));
            }
        });
        server.register("yiya", "secretWord", new WupStubServer.Function() {
            @Override
            public void call(e request, e reply) {
                SecretWordReq req = (SecretWordReq) request.a("req");
                if (req == null || req.stSecretWordPair == null) {
                    reply.a("", -1);
                    return;
                }
                yiya.remember(req.stSecretWordPair.sSecretWord, req.stSecretWordPair.sRealWord);
                YiyaRsp rsp = new YiyaRsp();
                rsp.sSessionID = "";
                rsp.sOStr = req.stSecretWordPair.sSecretWord;
                rsp.sPopStr = "";
                rsp.sPrintStr = REMEMBERED;
                rsp.sReadStr = REMEMBERED;
                reply.a("", 0);
                reply.a("rsp", rsp);
            }
        });
    }

    synchronized void remember(String word, String real) {
        secretWords.put(word, real);
    }

    synchronized String recall(String word) {
        return secretWords.get(word);
    }

    synchronized String taught(String query) {
        return taughtAnswers.get(query);
    }

    YiyaRsp answer(YiyaReq req) {
        YiyaRsp rsp = new YiyaRsp();
        rsp.sSessionID = "";
        rsp.sOStr = "";
        rsp.sPopStr = "";
        if (req == null || req.eCompressCode != 0 || req.vcData == null) {
            rsp.sPrintStr = NOT_RECOGNISED;
            rsp.sReadStr = rsp.sPrintStr;
            return rsp;
        }
        String text = new String(req.vcData, StandardCharsets.UTF_8).trim();
        rsp.sOStr = text;
        if (recall(text) != null) {
            text = recall(text);
        }
        if (req.stTermReq != null && req.stTermReq.iScene == SCENE_TEACH) {
            teach(text, req.stTermReq.vcParam, rsp);
        } else if (taught(text) != null) {
            rsp.sPrintStr = taught(text);
        } else if (text.contains("\u5929\u6c14")) {
            weather(text, rsp);
        } else if (text.startsWith(CALL)) {
            String name = text.substring(CALL.length());
            ArrayList<String> names = new ArrayList<String>();
            names.add(name);
            rsp.iScene = SCENE_CALL;
            rsp.vcRes = encode(new YiyaCallRsp(name, 0, names));
            rsp.sPrintStr = CALL + name;
        } else if (text.startsWith(SMS)) {
            String rest = text.substring(SMS.length());
            int say = rest.indexOf(SAY);
            String name = say < 0 ? rest : rest.substring(0, say);
            String content = say < 0 ? "" : rest.substring(say + SAY.length());
            rsp.iScene = SCENE_SMS;
            rsp.vcRes = encode(new YiyaMsgRsp(name, content, 0));
            rsp.sPrintStr = SMS + name;
        } else if (text.contains("\u95f9\u949f") || text.contains("\u53eb\u6211") || text.contains("\u63d0\u9192\u6211")) {
            alarm(text, rsp);
        } else if (text.startsWith(PLAY[0]) || text.startsWith(PLAY[1])) {
            String name = text.substring(PLAY[0].length());
            YiyaMusicSearchRsp music = new YiyaMusicSearchRsp();
            music.sMusicName = name;
            music.sTips = name;
            music.vcMusicInfo = new ArrayList();
            rsp.iScene = SCENE_MUSIC;
            rsp.vcRes = encode(music);
            rsp.sPrintStr = PLAY[0] + name;
        } else {
            rsp.sPrintStr = text;
        }
        rsp.sReadStr = rsp.sPrintStr;
        return rsp;
    }

    /** The weather of the first known city the text names (else the first city): today and two days on. */
    private static void weather(String text, YiyaRsp rsp) {
        Object[] city = WupStubServer.CITIES[0];
        for (Object[] c : WupStubServer.CITIES) {
            if (text.contains((String) c[0])) {
                city = c;
                break;
            }
        }
        YiyaWeatherRsp weather = new YiyaWeatherRsp();
        weather.stWeatherCity = new CityInfo("", "", (String) city[0], "");
        weather.vcWeatherInfo = new ArrayList();
        Calendar day = Calendar.getInstance();
        for (int i = 0; i < 3; i++) {
            QubeWeather w = WupStubServer.weatherOf(city, day, i == 0);
            weather.vcWeatherInfo.add(new WeatherSimple(w.sDWeaIndex, w.sMaxT, w.sMinT, w.sTim, w.sWeek,
                    w.sDweather, w.sName, w.sWind, w.sWindPower, "", "", "", w.sCurrentT, w.sAQIDes, w.sAQI));
            day.add(Calendar.DAY_OF_YEAR, 1);
        }
        weather.sTimeStr = "";
        WeatherSimple today = (WeatherSimple) weather.vcWeatherInfo.get(0);
        rsp.iScene = SCENE_WEATHER;
        rsp.vcRes = encode(weather);
        rsp.sPrintStr = city[0] + " " + today.sDweather + " " + today.sMinT + "~" + today.sMaxT;
    }

    /** An alarm at the hour (and minutes) given, the next time that comes, or some minutes from now. */
    private static void alarm(String text, YiyaRsp rsp) {
        Calendar at = Calendar.getInstance();
        at.set(Calendar.SECOND, 0);
        at.set(Calendar.MILLISECOND, 0);
        Matcher later = MINUTES_LATER.matcher(text);
        Matcher clock = CLOCK.matcher(text);
        if (later.find()) {
            at.add(Calendar.MINUTE, Integer.parseInt(later.group(1)));
        } else if (clock.find() && Integer.parseInt(clock.group(1)) < 24) {
            at.set(Calendar.HOUR_OF_DAY, Integer.parseInt(clock.group(1)));
            at.set(Calendar.MINUTE, clock.group(2) == null ? 0 : Integer.parseInt(clock.group(2)) % 60);
            if (at.getTimeInMillis() <= System.currentTimeMillis()) {
                at.add(Calendar.DAY_OF_YEAR, 1);
            }
        } else {
            rsp.sPrintStr = text;
            return;
        }
        rsp.iScene = SCENE_ALARM;
        rsp.vcRes = encode(new YiyaAlarmRsp(0, text, (int) (at.getTimeInMillis() / 1000L), (short) 0));
        rsp.sPrintStr = String.format("%02d:%02d", at.get(Calendar.HOUR_OF_DAY), at.get(Calendar.MINUTE));
    }

    /** Teaching: a query alone asks to be taught (sub command 0); a query with its answer is stored (2). */
    private void teach(String text, byte[] param, YiyaRsp rsp) {
        rsp.iScene = SCENE_TEACH;
        rsp.iOpCMD = TEACH_CMD;
        YiyaTermTeachingRsp teaching = new YiyaTermTeachingRsp();
        YiyaTermTeachingReq req = new YiyaTermTeachingReq();
        if (param != null && param.length > 0) {
            com.qq.taf.a.e in = new com.qq.taf.a.e(param);
            in.a("UTF-8");
            req.readFrom(in);
        }
        if (req.iReqSubCmd == 2 && req.vcQuestion != null && req.vcAnswer != null) {
            String answer = new String(req.vcAnswer, StandardCharsets.UTF_8);
            synchronized (this) {
                taughtAnswers.put(new String(req.vcQuestion, StandardCharsets.UTF_8), answer);
            }
            teaching.iSubCmd = 2;
            teaching.sDisplay = answer;
            rsp.sPrintStr = REMEMBERED;
        } else {
            teaching.iSubCmd = 0;
            teaching.sDisplay = text;
            rsp.sPrintStr = "\u8bf7\u6559\u6211\u600e\u4e48\u56de\u7b54\uff1a" + text;
        }
        rsp.vcRes = encode(teaching);
    }

    static byte[] encode(h struct) {
        g out = new g();
        out.a("UTF-8");
        struct.writeTo(out);
        return out.a_3();
    }
}
