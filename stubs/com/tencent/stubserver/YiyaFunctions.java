// Stand-in for the voice assistant's speech and language server (servant "yiya"), part of
// WupStubServer. yiya.process ("req" = TIRI.YiyaReq) answers "rsp" = TIRI.YiyaRsp: a voice packet
// (eCompressCode 1) as not recognised; typed text picks its scene by keyword, its struct in vcRes
// built from the text: weather (scene 1, the city named, days from the weather data, none for a city
// without data), a call (2) or
// an SMS (3) to the name after the keyword, an alarm (4) at the time given, music (5) by the name
// after the keyword, teaching (0x11: the query to teach, then the taught answer stored); a taught
// query gets its answer back, a secret word is answered as its real words; trains (6) between the two
// cities of "A到B的火车" from the small timetable below, and a train's stops (operation 1, the train in
// a YiyaTermGetTrainDetailReq; sDepartureAndDestination names the trip's first and last station); the movies (7) showing now with their
// cinemas (those a query names, else all) from the small list below; today's TV programmes (9) of
// the channel a "...节目" query names (else all channels); videos (8) a "...视频" query names (group 2
// with actors for one movie, 3 with episodes for one series, else 0 with the kinds) from the small
// list below; anything else is
// repeated (scene 0). yiya.secretWord keeps a secret word and its real words.
package com.tencent.stubserver;

import TIRI.CityInfo;
import TIRI.CheciBriefInfo;
import TIRI.CheciNodeInfo;
import TIRI.CinemaInfo;
import TIRI.MovieInfo;
import TIRI.MovieIntro;
import TIRI.SecretWordReq;
import TIRI.VideoData;
import TIRI.VideoGroupData;
import TIRI.VideoRsp;
import TIRI.TrainBetweenTwoStationInfoNode;
import TIRI.WeatherSimple;
import TIRI.YiyaAlarmRsp;
import TIRI.YiyaCallRsp;
import TIRI.YiyaMovieRsp;
import TIRI.YiyaMsgRsp;
import TIRI.YiyaMusicSearchRsp;
import TIRI.YiyaReq;
import TIRI.YiyaRsp;
import TIRI.YiyaTermGetTrainDetailReq;
import TIRI.YiyaTermTeachingReq;
import TIRI.YiyaTermTeachingRsp;
import TIRI.YiyaTrailerInfo;
import TIRI.YiyaTrailerList;
import TIRI.YiyaTrainQueryRsp;
import TIRI.YiyaTrainSearchRsp;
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
    static final int SCENE_TRAIN = 6;
    static final int SCENE_MOVIE = 7;
    static final int SCENE_VIDEO = 8;
    static final int SCENE_TV = 9;
    static final int SCENE_TEACH = 0x11;
    /** iOpCMD of the teach scene's answers; its struct's iSubCmd: 0 = teach this query, 2 = taught. */
    static final int TEACH_CMD = 41;

    static final String NOT_RECOGNISED = "\u62b1\u6b49\uff0c\u6ca1\u6709\u542c\u6e05\u695a\u60a8\u8bf4\u7684\u8bdd";
    static final String CALL = "\u6253\u7535\u8bdd\u7ed9";
    static final String SMS = "\u53d1\u77ed\u4fe1\u7ed9";
    static final String SAY = "\u8bf4";
    static final String NO_WEATHER = "\u6682\u65e0";
    static final String REMEMBERED = "\u597d\u7684\uff0c\u6211\u8bb0\u4f4f\u4e86";
    static final Pattern CLOCK = Pattern.compile("(\\d{1,2})[\u70b9:\uff1a](\\d{1,2})?");
    static final Pattern MINUTES_LATER = Pattern.compile("(\\d{1,3})\u5206\u949f\u540e");
    static final String[] PLAY = {"\u64ad\u653e", "\u6211\u60f3\u542c"};
    static final Pattern TRAIN = Pattern.compile("(?:\u4e0a\u5348|\u4e0b\u5348|\u665a\u4e0a)?(\\S+?)\u5230(\\S+?)\u7684?\u706b\u8f66");
    static final String MOVIE = "\u7535\u5f71";
    static final String PROGRAMME = "\u8282\u76ee";
    static final String VIDEO = "\u89c6\u9891";
    /** The videos: id, kind (1 movie, 2 series), name, actor, episodes so far, 1 while it goes on. */
    static final Object[][] VIDEOS = {
        {1L, 1, "\u6d41\u6d6a\u5730\u7403", "\u5434\u4eac", "", 0},
        {2L, 2, "\u6b66\u6797\u5916\u4f20", "\u95eb\u598d", "80", 0},
    };
    /** Each channel's programmes of a day: channel, then time and name pairs. */
    static final String[][] CHANNELS = {
        {"CCTV1", "19:00", "\u65b0\u95fb\u8054\u64ad", "19:38", "\u7126\u70b9\u8bbf\u8c08", "20:05", "\u7535\u89c6\u5267"},
        {"\u6e56\u5357\u536b\u89c6", "19:30", "\u5feb\u4e50\u5927\u672c\u8425", "22:00", "\u5929\u5929\u5411\u4e0a"},
    };
    /** The movies showing: id, name, director, actors, kind, length, score, then cinemas as name, address, price. */
    static final Object[][] MOVIES = {
        {"m1", "\u6d41\u6d6a\u5730\u7403", "\u90ed\u5e06", "\u5434\u4eac", "\u79d1\u5e7b", "125", 7.9,
                new String[][] {{"\u4e07\u8fbe\u5f71\u57ce", "\u4eba\u6c11\u8def1\u53f7", "45"},
                        {"\u5927\u5149\u660e\u7535\u5f71\u9662", "\u5357\u4eac\u897f\u8def216\u53f7", "50"}}},
        {"m2", "\u9738\u738b\u522b\u59ec", "\u9648\u51ef\u6b4c", "\u5f20\u56fd\u8363", "\u5267\u60c5", "171", 9.6,
                new String[][] {{"\u5927\u5149\u660e\u7535\u5f71\u9662", "\u5357\u4eac\u897f\u8def216\u53f7", "40"}}},
    };
    /** Morning, afternoon, evening: the time of day a train query may ask for (1, 2, 3). */
    static final String[] PERIODS = {"\u4e0a\u5348", "\u4e0b\u5348", "\u665a\u4e0a"};
    /** The timetable: each train, its type, then its stops as station, time, kilometres from the first. */
    static final Object[][] TRAINS = {
        {"G1", 1, new Object[][] {{"\u5317\u4eac\u5357", "09:00", 0}, {"\u6d4e\u5357\u897f", "10:32", 406},
                {"\u5357\u4eac\u5357", "12:24", 1023}, {"\u4e0a\u6d77\u8679\u6865", "13:28", 1318}}},
        {"G7", 1, new Object[][] {{"\u5317\u4eac\u5357", "14:00", 0}, {"\u5357\u4eac\u5357", "17:25", 1023},
                {"\u4e0a\u6d77\u8679\u6865", "18:33", 1318}}},
        {"D5", 2, new Object[][] {{"\u5317\u4eac", "19:30", 0}, {"\u5357\u4eac", "02:40", 1150},
                {"\u4e0a\u6d77", "05:30", 1463}}},
    };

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
        } else if (req.stTermReq != null && req.stTermReq.iScene == SCENE_TRAIN && req.stTermReq.vcParam != null
                && req.stTermReq.vcParam.length > 0) {
            trainDetail(req.stTermReq.vcParam, rsp);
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
        } else if (text.contains(VIDEO)) {
            videos(text, rsp);
        } else if (text.contains(PROGRAMME)) {
            programmes(text, rsp);
        } else if (text.contains(MOVIE)) {
            movies(text, rsp);
        } else if (TRAIN.matcher(text).find()) {
            train(text, rsp);
        } else if (text.startsWith(PLAY[0]) || text.startsWith(PLAY[1])) {
            String name = text.substring(text.startsWith(PLAY[0]) ? PLAY[0].length() : PLAY[1].length());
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

    /**
     * The weather of the city the text names before "天气" (a day word and "的" aside): today and two
     * days on; a named city this server has no data for gets no days, as the weather clock's function
     * answers it, and a text naming none the first city's.
     */
    private static void weather(String text, YiyaRsp rsp) {
        String named = text.substring(0, text.indexOf("\u5929\u6c14")).replaceFirst("^(\u4eca\u5929|\u660e\u5929|\u540e\u5929)", "")
                .replaceFirst("\u7684$", "");
        Object[] city = named.isEmpty() ? WupStubServer.CITIES[0] : null;
        for (Object[] c : WupStubServer.CITIES) {
            if (text.contains((String) c[0])) {
                city = c;
                break;
            }
        }
        YiyaWeatherRsp weather = new YiyaWeatherRsp();
        weather.stWeatherCity = new CityInfo("", "", city == null ? named : (String) city[0], "");
        weather.vcWeatherInfo = new ArrayList();
        weather.sTimeStr = "";
        rsp.iScene = SCENE_WEATHER;
        if (city == null) {
            rsp.vcRes = encode(weather);
            rsp.sPrintStr = NO_WEATHER + named + "\u7684\u5929\u6c14";
            return;
        }
        Calendar day = Calendar.getInstance();
        for (int i = 0; i < 3; i++) {
            QubeWeather w = WupStubServer.weatherOf(city, day, i == 0);
            weather.vcWeatherInfo.add(new WeatherSimple(w.sDWeaIndex, w.sMaxT, w.sMinT, w.sTim, w.sWeek,
                    w.sDweather, w.sName, w.sWind, w.sWindPower, "", "", "", w.sCurrentT, w.sAQIDes, w.sAQI));
            day.add(Calendar.DAY_OF_YEAR, 1);
        }
        WeatherSimple today = (WeatherSimple) weather.vcWeatherInfo.get(0);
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

    /** The trains that stop in the first city and later in the second, with the time of day asked for. */
    private static void train(String text, YiyaRsp rsp) {
        Matcher m = TRAIN.matcher(text);
        m.find();
        YiyaTrainSearchRsp trains = new YiyaTrainSearchRsp();
        trains.sFromCity = m.group(1);
        trains.sToCity = m.group(2);
        trains.sTimeStr = String.format("%tF", Calendar.getInstance());
        trains.vecTrainInfo = new ArrayList();
        for (int i = 0; i < PERIODS.length; i++) {
            trains.iSpecifiedTimePeroid = text.contains(PERIODS[i]) ? i + 1 : trains.iSpecifiedTimePeroid;
        }
        for (Object[] train : TRAINS) {
            Object[] from = null;
            Object[][] stops = (Object[][]) train[2];
            for (Object[] stop : stops) {
                if (from == null && ((String) stop[0]).startsWith(trains.sFromCity)) {
                    from = stop;
                } else if (from != null && ((String) stop[0]).startsWith(trains.sToCity)) {
                    int minutes = minutesOf((String) stop[1]) - minutesOf((String) from[1]);
                    int km = (Integer) stop[2] - (Integer) from[2];
                    trains.vecTrainInfo.add(new TrainBetweenTwoStationInfoNode((String) train[0], (Integer) train[1],
                            (String) from[0], (String) from[1], (String) stop[0], (String) stop[1],
                            minutes < 0 ? minutes + 24 * 60 : minutes, String.format("%.1f", km * 0.42), "", km,
                            from == stops[0] ? 1 : 0, stop == stops[stops.length - 1] ? 1 : 0, minutes < 0 ? 1 : 0));
                    break;
                }
            }
        }
        rsp.iScene = SCENE_TRAIN;
        rsp.vcRes = encode(trains);
        rsp.sPrintStr = trains.sFromCity + " - " + trains.sToCity + ": " + trains.vecTrainInfo.size();
    }

    /** The videos the text names, or all when it names none; the play address on the stand-in's own host. */
    private static void videos(String text, YiyaRsp rsp) {
        ArrayList found = new ArrayList();
        for (int named = 1; named >= 0 && found.isEmpty(); named--) {
            for (Object[] v : VIDEOS) {
                if (named == 0 || text.contains((String) v[2])) {
                    ArrayList actors = new ArrayList();
                    actors.add(v[3]);
                    found.add(new VideoData((Long) v[0], (Integer) v[1], (String) v[2], new ArrayList(), actors, "", "", "",
                            2000, (Integer) v[5], "", (String) v[4], "http://127.0.0.1/video/" + v[0], new ArrayList()));
                }
            }
        }
        int group = found.size() > 1 ? 0 : ((VideoData) found.get(0)).iType == 1 ? 2 : 3;
        VideoRsp videos = new VideoRsp(new VideoGroupData(group, VIDEO), found, found.size(), "", 0);
        rsp.iScene = SCENE_VIDEO;
        rsp.vcRes = encode(videos);
        rsp.sPrintStr = VIDEO + ": " + found.size();
    }

    /** Today's programmes of the channel the text names, or of all channels when it names none. */
    private static void programmes(String text, YiyaRsp rsp) {
        Calendar today = Calendar.getInstance();
        String date = String.format("%tF", today);
        String week = String.format(java.util.Locale.CHINA, "%tA", today);
        YiyaTrailerList list = new YiyaTrailerList(new ArrayList());
        for (int named = 1; named >= 0 && list.vecTrailerInfo.isEmpty(); named--) {
            for (String[] channel : CHANNELS) {
                for (int i = 1; i + 1 < channel.length && (named == 0 || text.contains(channel[0])); i += 2) {
                    list.vecTrailerInfo.add(new YiyaTrailerInfo(date, week, channel[0], channel[i], channel[i + 1]));
                }
            }
        }
        rsp.iScene = SCENE_TV;
        rsp.vcRes = encode(list);
        rsp.sPrintStr = PROGRAMME + ": " + list.vecTrailerInfo.size();
    }

    /** The movies the text names, or all when it names none, each with the cinemas that show it. */
    private static void movies(String text, YiyaRsp rsp) {
        YiyaMovieRsp movies = new YiyaMovieRsp();
        movies.vcNowMovieInfo = new ArrayList();
        for (int named = 1; named >= 0 && movies.vcNowMovieInfo.isEmpty(); named--) {
            for (Object[] m : MOVIES) {
                if (named == 0 || text.contains((String) m[1])) {
                    MovieIntro intro = new MovieIntro();
                    intro.sMovieID = (String) m[0];
                    intro.sMovieName = (String) m[1];
                    intro.sDirector = (String) m[2];
                    intro.sActor = (String) m[3];
                    intro.sType = (String) m[4];
                    intro.sTimeLength = (String) m[5];
                    intro.fScore = (Double) m[6];
                    ArrayList cinemas = new ArrayList();
                    for (String[] c : (String[][]) m[7]) {
                        CinemaInfo cinema = new CinemaInfo();
                        cinema.sName = c[0];
                        cinema.sAddr = c[1];
                        cinema.fLowest = c[2];
                        cinemas.add(cinema);
                    }
                    movies.vcNowMovieInfo.add(new MovieInfo(intro, cinemas));
                }
            }
        }
        rsp.iScene = SCENE_MOVIE;
        rsp.vcRes = encode(movies);
        rsp.sPrintStr = MOVIE + ": " + movies.vcNowMovieInfo.size();
    }

    /** The stops of the train asked, the trip between the two cities marked. */
    private static void trainDetail(byte[] param, YiyaRsp rsp) {
        com.qq.taf.a.e in = new com.qq.taf.a.e(param);
        in.a("UTF-8");
        YiyaTermGetTrainDetailReq req = new YiyaTermGetTrainDetailReq();
        req.readFrom(in);
        YiyaTrainQueryRsp detail = new YiyaTrainQueryRsp();
        detail.vecCheciNode = new ArrayList();
        String from = "";
        String to = "";
        for (Object[] train : TRAINS) {
            if (train[0].equals(req.sTrainName)) {
                Object[][] stops = (Object[][]) train[2];
                for (int i = 0; i < stops.length; i++) {
                    String station = (String) stops[i][0];
                    from = from.isEmpty() && station.startsWith(req.sFromCity) ? station : from;
                    to = !from.isEmpty() && station.startsWith(req.sToCity) && to.isEmpty() ? station : to;
                    detail.vecCheciNode.add(new CheciNodeInfo((i + 1) + "." + station, i == 0 ? "" : (String) stops[i][1],
                            i == stops.length - 1 ? "" : (String) stops[i][1], i + 1, (Integer) stops[i][2], 0, 0));
                }
            }
        }
        detail.stBriefInfo = new CheciBriefInfo();
        detail.stBriefInfo.sName = req.sTrainName;
        detail.stBriefInfo.sDepartureAndDestination = from + "-" + to;
        rsp.iScene = SCENE_TRAIN;
        rsp.iOpCMD = 1;
        rsp.vcRes = encode(detail);
        rsp.sPrintStr = req.sTrainName + ": " + detail.vecCheciNode.size();
    }

    private static int minutesOf(String time) {
        return Integer.parseInt(time.substring(0, 2)) * 60 + Integer.parseInt(time.substring(3));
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
