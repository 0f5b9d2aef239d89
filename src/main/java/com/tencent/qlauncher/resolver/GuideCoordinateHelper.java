/*
 * Computes two screen rectangles: one around the launcher's entry at zero-based position
 * qlauncherIndex among totalQlauncherApp entries, and one for a strip held in the "always"
 * variables. getGuideCoordinates picks a layout routine from a manufacturer code plus model and
 * ROM checks. Each private routine reads the screen size from DisplayHelper, sizes cells as
 * fractions of it, positions the entry by row (and column in grids) and the strip relative to the
 * rows, and returns a two-slot GuideRect array with the entry in slot 0 and the strip in slot 1.
 * Most then nudge edges by fixed pixels per resolution or model. Nothing is kept between calls.
 */
package com.tencent.qlauncher.resolver;

import android.os.Build;
import android.view.WindowManager;

import java.math.BigDecimal;
import java.math.RoundingMode;

import com.tencent.qlauncher.resolver.coordinate.LenovoGuideCoordinateUtil;
import com.tencent.qlauncher.resolver.coordinate.MiUIGuideCoordinateUtil;
import com.tencent.qlauncher.utils.LauncherUtils;
import com.tencent.qube.display.DisplayHelper;
import qrom.component.log.QRomLog;

/**
 * 根据不同手机的坐标，算出小手的坐标，以及应用的位置
 * 
 */
public final class GuideCoordinateHelper {

    /**
     * Returns the two-slot array for the given position and total. Totals above eight skip the
     * switch, so the array comes back holding two nulls. The same happens for codes 0 and 11, for
     * unmatched models under code 3, and under code 4 when neither ROM check passes. Callers must
     * therefore check both slots for null.
     */
    public static GuideRect[] getGuideCoordinates(WindowManager wm, int qlauncherIndex, int totalQlauncherApp, byte manufacturer) {
        GuideRect[] list = new GuideRect[2];

        if (totalQlauncherApp <= 8) {
            // 如果指定设备，则使用指定的坐标
            switch (manufacturer) {
                case 2:
                    list = getHuaweiGuideCoordinates(qlauncherIndex, totalQlauncherApp);
                    break;
                // Although default sits in the middle, Java takes it for any code without its own
                // case label, such as 1 or 8, wherever it is placed; the break stops it falling
                // through into case 3.
                default:
                    list = getMiuiGuideCoordinates(qlauncherIndex, totalQlauncherApp);
                    break;
                case 3:
                    // The model is lowercased before comparison, so the match ignores case. The
                    // first three listed models use LenovoGuideCoordinateUtil's vertical layout
                    // and the fourth reuses getMiuiGuideCoordinates. Any other model leaves
                    // lenovoIndex at -1, which the inner switch does not handle, so list keeps its
                    // two nulls.
                    String model = LauncherUtils.getModel().toLowerCase();
                    int lenovoIndex = -1;
                    if ("lenovoa789".equals(model) || "lenovoa800".equals(model) || "lenovoa798t".equals(model)) {
                        lenovoIndex = 0;
                    } else if ("lenovoa820t".equals(model)) {
                        lenovoIndex = 1;
                    }
                    switch (lenovoIndex) {
                        case 0:
                            list = LenovoGuideCoordinateUtil.getVerticalGuideCoordinates(qlauncherIndex, totalQlauncherApp);
                            break;
                        case 1:
                            list = getMiuiGuideCoordinates(qlauncherIndex, totalQlauncherApp);
                            break;
                    }
                    break;
                case 10:
                    list = getRatioGuideCoordinates(qlauncherIndex, totalQlauncherApp);
                    break;
                case 4:

                    QRomLog.d("Set_default.SetDefaultGuideUtil" + "getGuideCoordinate()", "DeviceUtils.isMiuiV5ROM():" + LauncherUtils.isMiuiV5Rom());

                    QRomLog.d("Set_default.SetDefaultGuideUtil" + "getGuideCoordinate()", "DeviceUtils.isMiuiV6ROM():" + LauncherUtils.isMiuiV6Rom());

                    // The V5 check runs first, so a ROM passing both checks gets version 5. If
                    // neither passes, list keeps its two nulls. The version number is passed as
                    // the third argument to MiUIGuideCoordinateUtil.
                    if (LauncherUtils.isMiuiV5Rom()) {
                        list = MiUIGuideCoordinateUtil.getMiUIGuideCoordinate(qlauncherIndex, totalQlauncherApp, 5);

                    } else if (LauncherUtils.isMiuiV6Rom()) {
                        list = MiUIGuideCoordinateUtil.getMiUIGuideCoordinate(qlauncherIndex, totalQlauncherApp, 6);
                    }
                    break;
                case 6:
                    list = getVivoGuideCoordinates(qlauncherIndex, totalQlauncherApp);
                    break;
                case 7:
                    list = getOppoGuideCoordinates(qlauncherIndex, totalQlauncherApp);
                    break;
                case 9:
                    list = getMeizuGuideCoordinates(qlauncherIndex, totalQlauncherApp);
                    break;
                case 5:
                    list = getCoolPadGuideCoordinates(qlauncherIndex, totalQlauncherApp);
                    break;
                // Codes 0 and 11 have their own empty case so they do not reach default; they
                // return the two nulls.
                case 0:
                case 11:
                    break;
            }
        }

        return list;
    }

    /**
     * Lays entries out in two columns, with rows placed around half the screen height and the
     * strip below them. Handles one to four rows, which covers the totals up to eight that the
     * caller allows.
     */
    private static GuideRect[] getMiuiGuideCoordinates(int qlauncherIndex, int totalQlauncherApp) {
        GuideRect[] guideRects = new GuideRect[2];
        // From here the index is one-based, so odd values are the left column and even values the
        // right. Zero-based index 0 becomes 1 (left, row 1) and index 3 becomes 4 (right, row 2).
        qlauncherIndex++;
        QRomLog.d("Set_default.SetDefaultGuideUtil" + "getMiUIGuideCoordinate()", "qlauncherIndex:" + qlauncherIndex);
        int screenWidth = DisplayHelper.getInstance().getScreenWidth();
        int screenHeight = DisplayHelper.getInstance().getScreenHeight();
        BigDecimal bigWidth = new BigDecimal(screenWidth);
        BigDecimal bigHeight = new BigDecimal(screenHeight);
        // Height over width, rounded to two decimals with HALF_EVEN. The rounding is what lets the
        // exact == 1.5 test below match: for example 480/320 gives 1.50, and 1280/720 gives 1.78.
        // A zero screen width makes BigDecimal.divide throw ArithmeticException.
        double widthHeightRate = bigHeight.divide(bigWidth, 2, RoundingMode.HALF_EVEN).doubleValue();
        // -1 marks a coordinate no branch has set. It survives into the result when lineCount
        // matches no row case, for example with a total of 0.
        int qlauncherLeft = -1;
        int qlauncherTop = -1;
        int qlauncherRight = -1;
        int qlauncherButtom = -1;
        int alwaysLeft = -1;
        int alwaysTop = -1;
        int alwaysRight = -1;
        int alwaysButtom = -1;
        int halfScreenWidth = screenWidth / 2;
        int halfScreenHeight = screenHeight / 2;
        int eighthScreenWidth = screenWidth / 8;
        int eighthScreenHeight = screenHeight / 8;
        int squareWidth = 0;
        int squareHeight = 0;
        // 按屏幕高宽比确定方块大小
        QRomLog.d("Set_default.SetDefaultGuideUtil" + "getGuideCoordinate()", "screenWidthHeightRate" + widthHeightRate);
        // Taller screens get wider cells, and screenWidth / 10 is integer division before the
        // multiply. At 720x1280 (ratio 1.78) squareWidth is 288 and squareHeight (int)(288*0.85) =
        // 244. At 320x480 (exactly 1.5) they are 40*3 = 120 and 102. At 800x1024 (1.28) they are
        // 300 and (int)(300*0.75) = 225.
        if (widthHeightRate > 1.5) {
            squareWidth = screenWidth / 10 * 4;
            squareHeight = (int) (squareWidth * 0.85);
        } else if (widthHeightRate == 1.5) {
            squareWidth = eighthScreenWidth * 3;
            squareHeight = (int) (squareWidth * 0.85);
        } else {
            squareWidth = eighthScreenWidth * 3;
            squareHeight = (int) (squareWidth * 0.75);
        }

        // 一共有多少行
        int lineCount = totalQlauncherApp / 2 + (totalQlauncherApp % 2 == 0 ? 0 : 1);
        QRomLog.d("Set_default.SetDefaultGuideUtil" + "getGuideCoordinate()", "screenWidth:" + screenWidth + "|screenHeight:" + screenHeight);
        QRomLog.d("Set_default.SetDefaultGuideUtil" + "getGuideCoordinate()", "halfScreenWidth:" + halfScreenWidth + "|halfScreenHeight:" + halfScreenHeight);
        QRomLog.d("Set_default.SetDefaultGuideUtil" + "getGuideCoordinate()", "eighthScreenWidth:" + eighthScreenWidth + "|eighthScreenHeight:" + eighthScreenHeight);
        QRomLog.d("Set_default.SetDefaultGuideUtil" + "getGuideCoordinate()", "squareWidth:" + squareWidth + "|squareHeight:" + squareHeight);
        // 奇数偶数布局不一样
        boolean isOddLine = qlauncherIndex % 2 == 0 ? false : true;
        // lineCount is the total rounded up over two, and lineNumber is the one-based index
        // rounded up over two. So a total of 5 gives 3 rows, and index 4 sits in row 2.
        int lineNumber = qlauncherIndex / 2 + (qlauncherIndex % 2 == 0 ? 0 : 1);

        QRomLog.d("Set_default.SetDefaultGuideUtil" + "getGuideCoordinate()", "isOdd:" + isOddLine + "|lineCount:" + lineCount + "lineNumber:" + lineNumber);
        // 计算qlauncher的坐标
        // 确定左右，奇数在左，偶数在右
        if (isOddLine) {
            // On screens with a ratio above 1.5 the left column starts 15 px further left. The
            // right column always spans from half the width to one eighth in from the right edge.
            qlauncherLeft = eighthScreenWidth - (widthHeightRate > 1.5 ? 15 : 0);
            qlauncherRight = halfScreenWidth;
        } else {
            qlauncherLeft = halfScreenWidth;
            qlauncherRight = screenWidth - eighthScreenWidth;
        }
        // 确定上下
        switch (lineCount) {// 根据行数确定
        // A single row is centred on half the height, and the strip starts half a cell below it.
        // At 720x1280 with squareHeight 244: top is 640-122 = 518, bottom 762, alwaysTop 762, and
        // alwaysButtom 762+122-30 = 854. The overlap rule later trims the bottom to 742.
        case 1:
            qlauncherTop = halfScreenHeight - squareHeight / 2;
            qlauncherButtom = qlauncherTop + squareHeight;

            alwaysTop = halfScreenHeight + squareHeight / 2;
            alwaysButtom = alwaysTop + squareHeight / 2 - (widthHeightRate > 1.5 ? 30 : 0);
            break;
        // Row 1 ends at half the height and row 2 starts one full cell below it, leaving a
        // cell-high gap. alwaysTop equals row 2's top, so an entry in row 2 overlaps the strip and
        // is trimmed by the overlap rule; a row 1 entry is left as is.
        case 2:
            switch (lineNumber) {
            case 1:
                qlauncherTop = halfScreenHeight - squareHeight;
                qlauncherButtom = qlauncherTop + squareHeight;
                break;
            case 2:
                qlauncherTop = halfScreenHeight + squareHeight;
                qlauncherButtom = qlauncherTop + squareHeight;
                break;
            }

            alwaysTop = halfScreenHeight + squareHeight;
            alwaysButtom = alwaysTop + squareHeight / 2 - (widthHeightRate > 1.5 ? 30 : 0);

            break;
        // Row 2 straddles half the height, and rows 1 and 3 sit a full cell above and below it.
        // The strip starts one and a half cells below half the height, exactly where row 3 ends,
        // so a row 3 bottom meets alwaysTop and gets trimmed.
        case 3:
            switch (lineNumber) {
            case 1:
                qlauncherTop = halfScreenHeight - squareHeight - squareHeight / 2;
                qlauncherButtom = qlauncherTop + squareHeight;
                break;
            case 2:
                qlauncherTop = halfScreenHeight - squareHeight / 2;
                qlauncherButtom = qlauncherTop + squareHeight;
                break;
            case 3:
                qlauncherTop = halfScreenHeight + squareHeight / 2;
                qlauncherButtom = qlauncherTop + squareHeight;
                break;
            }

            alwaysTop = halfScreenHeight + squareHeight + squareHeight / 2;
            alwaysButtom = alwaysTop + squareHeight / 2 - (widthHeightRate > 1.5 ? 30 : 0);

            break;
        // Four rows run from two cells above half the height to two below. The strip starts where
        // row 4 ends, so only a row 4 entry is trimmed.
        case 4:
            switch (lineNumber) {
            case 1:
                qlauncherTop = halfScreenHeight - squareHeight * 2;
                qlauncherButtom = qlauncherTop + squareHeight;
                break;
            case 2:
                qlauncherTop = halfScreenHeight - squareHeight;
                qlauncherButtom = qlauncherTop + squareHeight;
                break;
            case 3:
                qlauncherTop = halfScreenHeight;
                qlauncherButtom = qlauncherTop + squareHeight;
                break;
            case 4:
                qlauncherTop = halfScreenHeight + squareHeight;
                qlauncherButtom = qlauncherTop + squareHeight;
                break;
            }
            alwaysTop = halfScreenHeight + squareHeight * 2;
            alwaysButtom = alwaysTop + squareHeight / 2 - (widthHeightRate > 1.5 ? 30 : 0);
            break;
        }

        // An entry whose bottom reaches the strip's top is pulled up 20 px so the two rects do not
        // touch. This runs before the per-resolution offsets, which can move either edge again.
        if (qlauncherButtom >= alwaysTop) {
            qlauncherButtom -= 20;
        }

        QRomLog.d("Set_default.SetDefaultGuideUtil" + "getGuideCoordinate()", "qlauncherleft:" + qlauncherLeft + "|qlauncherTop:" + qlauncherTop + "|qlauncherRight" + qlauncherRight + "|qlauncherButtom" + qlauncherButtom);

        // The strip starts 35 px inside the first eighth of the width and ends at half the width.
        // Widths under 280 would make the left edge negative, so it is clamped to 20: width 240
        // gives 30-35 = -5, which becomes 20. At width 720 the left edge is 90-35 = 55.
        alwaysLeft = eighthScreenWidth - 35;
        if (alwaysLeft < 0) {
            alwaysLeft = 20;
        }
        alwaysRight = halfScreenWidth;

        QRomLog.d("Set_default.SetDefaultGuideUtil" + "getGuideCoordinate()", "alwaysLeft:" + alwaysLeft + "|alwaysTop:" + alwaysTop + "|alwaysRight" + alwaysRight + "|alwaysButtom" + alwaysButtom);
        // 按分辨率微调
        if (screenWidth == 720) {
            if (screenHeight == 1280) {
                qlauncherButtom -= 38;
                qlauncherLeft += 60;
                qlauncherTop += 10;
                qlauncherRight -= 25;
                alwaysButtom += 15;
            } else {
                qlauncherButtom -= 60;
                qlauncherTop += 10;
                qlauncherRight -= 40;
                qlauncherLeft += 60;
            }
        } else if (screenWidth == 1080) {
            qlauncherButtom -= 60;
            qlauncherLeft += 50;
            qlauncherTop += 20;
            qlauncherRight -= 50;
            alwaysLeft -= 20;
        } else if (screenWidth == 480) {
            if (screenHeight == 800) {
                qlauncherLeft += 5;
                qlauncherButtom -= 20;

                qlauncherTop -= 18;
                alwaysButtom += 35;
                alwaysTop += 18;
                alwaysLeft -= 5;
            } else if (screenHeight == 854) {
                alwaysTop += 42;
                alwaysButtom += 58;
                qlauncherLeft += 20;
                qlauncherTop -= 12;
            } else {
                qlauncherButtom -= 20;
                alwaysTop += 20;
                qlauncherLeft -= 20;
                alwaysButtom += 20;
            }
        } else if (screenWidth == 540) {
            if (screenHeight == 960) {
                qlauncherTop -= 15;
                qlauncherButtom -= 35;
                qlauncherLeft += 25;
                qlauncherRight -= 18;
                // At 540x960 the listed model shifts the strip down 10 px and every other model
                // shifts it 50 px; the model is lowercased before the comparison.
                if ("lenovoa820t".equals(LauncherUtils.getModel().toLowerCase())) {
                    alwaysTop += 10;
                    alwaysButtom += 10;
                } else {
                    alwaysTop += 50;
                    alwaysButtom += 50;
                }
            }
        }

        // The fifth GuideRect argument is true for the entry and false for the strip here; several
        // other routines in this class pass it the other way round.
        GuideRect qlauncherRect = new GuideRect(qlauncherLeft, qlauncherTop, qlauncherRight, qlauncherButtom, true);
        GuideRect alwaysRect = new GuideRect(alwaysLeft, alwaysTop, alwaysRight, alwaysButtom, false);
        guideRects[0] = qlauncherRect;
        guideRects[1] = alwaysRect;
        return guideRects;
    }

    /**
     * Lays entries out in a single column, taking each entry's top from a table keyed by total and
     * one-based index. The entry rect spans nearly the full width. The strip sits below the entry
     * at a distance that grows with the number of entries after it.
     */
    private static GuideRect[] getVivoGuideCoordinates(int qlauncherIndex, int totalQlauncherApp) {
        QRomLog.d("Set_default.SetDefaultGuideUtil" + "getVivoGuideCoordinate()", "getVivoGuideCoordinate()");

        GuideRect[] guideRects = new GuideRect[2];
        qlauncherIndex++;
        QRomLog.d("Set_default.SetDefaultGuideUtil" + "getVivoGuideCoordinate()", "qlauncherIndex：" + qlauncherIndex + "|totalLauncherApp" + totalQlauncherApp);
        int screenWidth = DisplayHelper.getInstance().getScreenWidth();
        int screenHeight = DisplayHelper.getInstance().getScreenHeight();
        int qlauncherLeft = -1;
        int qlauncherRight = -1;
        int qlauncherTop = -1;
        int qlauncherButtom = -1;
        int alwaysLeft = -1;
        int alwaysTop = -1;
        int alwaysRight = -1;
        int alwaysButtom = -1;
        int halfScreenWidth = screenWidth / 2;
        int halfScreenHeight = screenHeight / 2;
        int eighthScreenWidth = screenWidth / 8;
        int sixteenthScreenHeight = screenHeight / 16;
        // The cell height is 1.3 sixteenths of the screen height; at 1280 px that is (int)(80*1.3)
        // = 104.
        int squareHeight = (int) (sixteenthScreenHeight * 1.3);

        QRomLog.d("Set_default.SetDefaultGuideUtil" + "getVivoGuideCoordinate()", "screenWidth:" + screenWidth + "|screenHeight" + screenHeight + "|halfScreenWidth" + halfScreenWidth + "|halfScreenHeight" + halfScreenHeight
                        + "|eighthScreenWidth" + eighthScreenWidth + "|sisthScreenHeight" + sixteenthScreenHeight + "|squareHeight" + squareHeight);
        // Only totals 2 to 6 have rows, and for totals 5 and 6 only indices 1 to 4. Any other
        // combination, such as total 7 or index 5, leaves qlauncherTop at -1 before the model
        // offsets are added.
        switch (totalQlauncherApp) {
        case 2:
            switch (qlauncherIndex) {
            case 1:
                qlauncherTop = halfScreenHeight;
                break;
            case 2:
                qlauncherTop = halfScreenHeight - squareHeight;
                break;
            }
            break;
        case 3:
            switch (qlauncherIndex) {
            case 1:
                qlauncherTop = halfScreenHeight - squareHeight * 2;
                break;
            case 2:
                qlauncherTop = halfScreenHeight;
                break;
            case 3:
                qlauncherTop = halfScreenHeight + squareHeight;
                break;
            }
            break;
        case 4:
            switch (qlauncherIndex) {
            case 1:
                qlauncherTop = halfScreenHeight - squareHeight * 2 - 20;
                break;
            case 2:
                qlauncherTop = halfScreenHeight - squareHeight - 10;
                break;
            case 3:
                qlauncherTop = halfScreenHeight;
                break;
            case 4:
                qlauncherTop = halfScreenHeight + squareHeight;
                break;
            }
            break;
        // For totals 5 and 6 the first entries are measured from a fixed fraction of the height
        // rather than from half the height. That fraction is 4 sixteenths for total 5 (320 at 1280
        // px) and 3.5 sixteenths for total 6 (280), and entry 2 sits one cell lower.
        case 5:
            switch (qlauncherIndex) {
            case 1:
                qlauncherTop = sixteenthScreenHeight * 4;
                break;
            case 2:
                qlauncherTop = sixteenthScreenHeight * 4 + squareHeight;
                break;
            case 3:
                qlauncherTop = halfScreenHeight + squareHeight / 2;
                break;
            case 4:
                qlauncherTop = halfScreenHeight + squareHeight;
                break;
            }
            break;
        case 6:
            switch (qlauncherIndex) {
            case 1:
                qlauncherTop = (int) (sixteenthScreenHeight * 3.5);
                break;
            case 2:
                qlauncherTop = (int) (sixteenthScreenHeight * 3.5) + squareHeight;
                break;
            case 3:
                qlauncherTop = halfScreenHeight + squareHeight / 2;
                break;
            case 4:
                qlauncherTop = halfScreenHeight + squareHeight;
                break;
            }
            break;
        }
        // The first listed model keeps the table's top and adds 5 px to the bottom. Every other
        // model shifts the top down 18 px and pulls alwaysTop up 15 px. In each case alwaysTop is
        // the entry's bottom plus one slot of squareHeight + 10 for each later entry.
        String deviceModel = LauncherUtils.getModel().toLowerCase();
        if (deviceModel.equals("vivox3t")) {
            qlauncherLeft = eighthScreenWidth - 10;
            qlauncherRight = screenWidth - eighthScreenWidth;

            qlauncherButtom = qlauncherTop + squareHeight + 5;
            // 超过的数量*(图标的尺寸+间隔)
            alwaysTop = qlauncherButtom + (totalQlauncherApp - qlauncherIndex) * (squareHeight + 10);
        } else if (deviceModel.equals("vivox3l")) {
            qlauncherTop += 18;

            qlauncherLeft = eighthScreenWidth - 10;
            qlauncherRight = screenWidth - eighthScreenWidth;

            qlauncherButtom = qlauncherTop + squareHeight;
            // 超过的数量*(图标的尺寸+间隔)
            alwaysTop = qlauncherButtom + (totalQlauncherApp - qlauncherIndex) * (squareHeight + 10)-15;
        } else {
            // Example at 720x1280 with total 4 and zero-based index 0: the table top is 640-208-20
            // = 412, shifted to 430, giving bottom 534. alwaysTop is 534 + 3*114 - 15 = 861 and
            // alwaysButtom is 965.
            qlauncherTop += 18;

            qlauncherLeft = eighthScreenWidth - 10;
            qlauncherRight = screenWidth - eighthScreenWidth;

            qlauncherButtom = qlauncherTop + squareHeight;
            // 超过的数量*(图标的尺寸+间隔)
            alwaysTop = qlauncherButtom + (totalQlauncherApp - qlauncherIndex) * (squareHeight + 10)-15;
        }
        // The strip is one cell high, shares the entry's left edge and ends at half the width.
        alwaysButtom = alwaysTop + squareHeight;
        alwaysLeft = qlauncherLeft;
        alwaysRight = halfScreenWidth;

        QRomLog.d("Set_default.SetDefaultGuideUtil" + "getVivoGuideCoordinate()", "qlauncherleft:" + qlauncherLeft + "|qlauncherRight:" + qlauncherRight + "|qlauncherTop" + qlauncherTop + "|qlauncherButtom" + qlauncherButtom);
        QRomLog.d("Set_default.SetDefaultGuideUtil" + "getVivoGuideCoordinate()", "alwaysLeft:" + alwaysLeft + "|alwaysRight:" + alwaysRight + "|alwaysTop" + alwaysTop + "|alwaysButtom" + alwaysButtom);
        // Here the entry gets false and the strip gets true as the fifth argument, the reverse of
        // getMiuiGuideCoordinates.
        GuideRect qlauncherRect = new GuideRect(qlauncherLeft, qlauncherTop, qlauncherRight, qlauncherButtom, false);
        GuideRect alwaysRect = new GuideRect(qlauncherLeft, alwaysTop, alwaysRight, alwaysButtom, true);
        guideRects[0] = qlauncherRect;
        guideRects[1] = alwaysRect;
        return guideRects;
    }

    /**
     * Lays entries out in a three-column grid whose rows start around half the height. It then
     * insets the entry rect and places a fixed-width strip below the last row.
     */
    private static GuideRect[] getCoolPadGuideCoordinates(int qlauncherIndex, int totalQlauncherApp) {
        GuideRect[] guideRects = new GuideRect[2];
        qlauncherIndex++;
        QRomLog.d("Set_default.SetDefaultGuideUtil" + "getCoolPadGuideCoordinate()", "qlauncherIndex:" + qlauncherIndex);
        int screenWidth = DisplayHelper.getInstance().getScreenWidth();
        int screenHeight = DisplayHelper.getInstance().getScreenHeight();
        int qlauncherLeft = -1;
        int qlauncherRight = -1;
        int qlauncherTop = -1;
        int qlauncherButtom = -1;
        int alwaysLeft = -1;
        int alwaysTop = -1;
        int alwaysRight = -1;
        int alwaysButtom = -1;
        // 竖屏是九宫格
        int sixteenthScreenHeight = screenHeight / 16;
        int ninthScreenWidth = screenWidth / 9;
        QRomLog.d("Set_default.SetDefaultGuideUtil" + "getCoolPadGuideCoordinate()", "sixteenthScreenHeight:" + sixteenthScreenHeight + "|ninthScreenWidth:" + ninthScreenWidth);
        int squareHeight = 0, squareWidth = 0;
        squareWidth = ninthScreenWidth * 3;
        // At 720x1280 a ninth of the width is 80 and a sixteenth of the height is 80, so
        // squareWidth is 240 and squareHeight is (int)(80*2.5) = 200.
        squareHeight = (int) (sixteenthScreenHeight * 2.5);

        QRomLog.d("Set_default.SetDefaultGuideUtil" + "getCoolPadGuideCoordinate()", "screenWidth:" + screenWidth + "|screenHeight:" + screenHeight);
        QRomLog.d("Set_default.SetDefaultGuideUtil" + "getCoolPadGuideCoordinate()", "squareWidth:" + squareWidth + "|squareHeight:" + squareHeight);

        // 精确计算应用图标所在的位置
        // 九宫格
        // 一共有多少行
        int lineCount = totalQlauncherApp / 3 + (totalQlauncherApp % 3 == 0 ? 0 : 1);
        // Both values are one-based: the column is the index mod 3 with 0 mapped to 3, and the row
        // is the index rounded up over three. Zero-based index 4 becomes 5, which is column 2, row
        // 2. lineCount is the total rounded up over three.
        int columnNumber = qlauncherIndex % 3 == 0 ? 3 : qlauncherIndex % 3;// 第几列
        int lineNumber = qlauncherIndex / 3 + ((qlauncherIndex % 3 == 0) ? 0 : 1);// 以1开始的

        QRomLog.d("Set_default.SetDefaultGuideUtil" + "getCoolPadGuideCoordinate()", "lineCount:" + lineCount + "|lineNumber:" + lineNumber + "|columnNumber:" + columnNumber);
        // 计算qlauncher的坐标
        // 确定左右，
        switch (columnNumber) {
        case 1:
            if (totalQlauncherApp > 2) {
                qlauncherRight = ninthScreenWidth * 3 + 30;
                qlauncherLeft = 30;
            } else {
                qlauncherLeft = 30;
                qlauncherRight = screenWidth / 2 + 30;
            }

            break;
        case 2:
            if (totalQlauncherApp > 2) {
                qlauncherRight = ninthScreenWidth * 3 + ninthScreenWidth * 3;
                qlauncherLeft = ninthScreenWidth * 3;
            } else {
                qlauncherLeft = screenWidth / 2;
                qlauncherRight = screenWidth - 15;
            }
            break;
        case 3:
            qlauncherLeft = ninthScreenWidth * 3 * 2;
            qlauncherRight = screenWidth - 15;
            break;
        }

        // 确定上下
        switch (lineCount) {// 根据行数确定
        // A single row is centred on half the height. In every case alwaysTop lands at the bottom
        // of the last row: from row 1 of 2 it adds one cell, from row 1 of 3 two cells, and from
        // row 2 of 3 one cell. When the entry is itself in the last row, it adds 10 px instead.
        case 1:
            qlauncherTop = screenHeight / 2 - squareHeight / 2;
            qlauncherButtom = qlauncherTop + squareHeight;

            alwaysTop = qlauncherButtom + 10;
            break;
        case 2:
            if (lineNumber == 1) {// 第一行
                qlauncherTop = screenHeight / 2 - squareHeight;
                qlauncherButtom = qlauncherTop + squareHeight;

                alwaysTop = qlauncherButtom + squareHeight;
            } else {// 第二行
                qlauncherTop = screenHeight / 2;
                qlauncherButtom = qlauncherTop + squareHeight;

                alwaysTop = qlauncherButtom + 10;
            }
            break;
        case 3:
            if (lineNumber == 1) {// 第一行
                qlauncherTop = screenHeight / 2 - squareHeight;
                qlauncherButtom = qlauncherTop + squareHeight;

                alwaysTop = qlauncherButtom + squareHeight * 2;
            } else if (lineNumber == 2) {// 第二行
                qlauncherTop = screenHeight / 2;
                qlauncherButtom = qlauncherTop + squareHeight;

                alwaysTop = qlauncherButtom + squareHeight;
            } else {// 第三行
                qlauncherTop = screenHeight / 2 + squareHeight;
                qlauncherButtom = screenHeight / 2 + squareHeight * 2;

                alwaysTop = qlauncherButtom + 10;
            }
            break;
        }

        // The strip is half a cell tall. The entry's top moves up 20 px only after alwaysTop and
        // alwaysButtom are set, so the strip's position is unaffected.
        alwaysButtom = alwaysTop + squareHeight / 2;
        qlauncherTop -= 20;

        // The entry rect is inset 20 px on each side and its bottom raised 40 px, so with the 20
        // px lift its height becomes squareHeight - 20. Example at 720x1280 with one row: the top
        // is 540-20 = 520 and the bottom 740-40 = 700.
        GuideRect qlauncherRect = new GuideRect(qlauncherLeft + 20, qlauncherTop, qlauncherRight - 20, qlauncherButtom - 40, true);

        // The strip's horizontal span is the same for every column: from one ninth plus 10 to four
        // ninths plus 15, which is 90-335 at width 720. Its bottom is raised 30 px when the rect
        // is built.
        alwaysLeft = ninthScreenWidth + 10;
        alwaysRight = ninthScreenWidth * 4 + 15;
        GuideRect alwaysRect = new GuideRect(alwaysLeft, alwaysTop, alwaysRight, alwaysButtom - 30, false);
        guideRects[0] = qlauncherRect;
        guideRects[1] = alwaysRect;

        return guideRects;
    }

    /**
     * Uses the same two-column layout and cell sizing as getMiuiGuideCoordinates, with three
     * differences: every top is 10 px lower, only one to three rows are handled, and the final
     * offsets depend on width alone. With four rows (totals 7 or 8) no row case matches, so the
     * entry's top and bottom, alwaysTop and alwaysButtom all stay at -1.
     */
    private static GuideRect[] getRatioGuideCoordinates(int qlauncherIndex, int totalQlauncherApp) {
        GuideRect[] guideRects = new GuideRect[2];
        qlauncherIndex++;
        int screenWidth = DisplayHelper.getInstance().getScreenWidth();
        int screenHeight = DisplayHelper.getInstance().getScreenHeight();
        BigDecimal bigWidth = new BigDecimal(screenWidth);
        BigDecimal bigHeight = new BigDecimal(screenHeight);
        double widthHeightRate = bigHeight.divide(bigWidth, 2, RoundingMode.HALF_EVEN).doubleValue();
        int qlauncherLeft = -1;
        int qlauncherTop = -1;
        int qlauncherRight = -1;
        int qlauncherButtom = -1;
        int alwaysLeft = -1;
        int alwaysTop = -1;
        int alwaysRight = -1;
        int alwaysButtom = -1;
        int halfScreenWidth = screenWidth / 2;
        int halfScreenHeight = screenHeight / 2;
        int eighthScreenWidth = screenWidth / 8;
        int eighthScreenHeight = screenHeight / 8;
        int squareWidth = 0;
        int squareHeight = 0;

        // 按屏幕高宽比确定方块大小
        QRomLog.d("Set_default.SetDefaultGuideUtil" + "getGuideCoordinate()", "screenWidthHeightRate" + widthHeightRate);
        if (widthHeightRate > 1.5) {
            squareWidth = screenWidth / 10 * 4;
            squareHeight = (int) (squareWidth * 0.85);
        } else if (widthHeightRate == 1.5) {
            squareWidth = eighthScreenWidth * 3;
            squareHeight = (int) (squareWidth * 0.85);
        } else {
            squareWidth = eighthScreenWidth * 3;
            squareHeight = (int) (squareWidth * 0.75);
        }

        // 一共有多少行
        int lineCount = totalQlauncherApp / 2 + (totalQlauncherApp % 2 == 0 ? 0 : 1);

        QRomLog.d("Set_default.SetDefaultGuideUtil" + "getGuideCoordinate()", "screenWidth:" + screenWidth + "|screenHeight:" + screenHeight);
        QRomLog.d("Set_default.SetDefaultGuideUtil" + "getGuideCoordinate()", "halfScreenWidth:" + halfScreenWidth + "|halfScreenHeight:" + halfScreenHeight);
        QRomLog.d("Set_default.SetDefaultGuideUtil" + "getGuideCoordinate()", "eighthScreenWidth:" + eighthScreenWidth + "|eighthScreenHeight:" + eighthScreenHeight);
        QRomLog.d("Set_default.SetDefaultGuideUtil" + "getGuideCoordinate()", "squareWidth:" + squareWidth + "|squareHeight:" + squareHeight);
        // 奇数偶数布局不一样
        boolean isOddLine = qlauncherIndex % 2 == 0 ? false : true;
        int lineNumber = qlauncherIndex / 2 + (qlauncherIndex % 2 == 0 ? 0 : 1);

        QRomLog.d("Set_default.SetDefaultGuideUtil" + "getGuideCoordinate()", "isOdd:" + isOddLine + "|lineCount:" + lineCount + "lineNumber:" + lineNumber);
        // 计算qlauncher的坐标
        // 确定左右，奇数在左，偶数在右
        if (isOddLine) {
            qlauncherLeft = eighthScreenWidth - (widthHeightRate > 1.5 ? 15 : 0);
            qlauncherRight = halfScreenWidth;
        } else {
            qlauncherLeft = halfScreenWidth;
            qlauncherRight = screenWidth - eighthScreenWidth;
        }
        // 确定上下
        switch (lineCount) {// 根据行数确定

        case 1:
            // Each row top and alwaysTop carry the same +10. So the distances between rows and
            // strip match getMiuiGuideCoordinates, and the overlap rule still trims entries in the
            // last row.
            qlauncherTop = halfScreenHeight - squareHeight / 2 + 10;
            qlauncherButtom = qlauncherTop + squareHeight;

            alwaysTop = halfScreenHeight + squareHeight / 2 + 10;
            alwaysButtom = alwaysTop + squareHeight / 2 - (widthHeightRate > 1.5 ? 30 : 0);
            break;
        case 2:
            switch (lineNumber) {
            case 1:
                qlauncherTop = halfScreenHeight - squareHeight + 10;
                qlauncherButtom = qlauncherTop + squareHeight;
                break;
            case 2:
                qlauncherTop = halfScreenHeight + squareHeight + 10;
                qlauncherButtom = qlauncherTop + squareHeight;
                break;
            }

            alwaysTop = halfScreenHeight + squareHeight + 10;
            alwaysButtom = alwaysTop + squareHeight / 2 - (widthHeightRate > 1.5 ? 30 : 0);

            break;
        case 3:
            switch (lineNumber) {
            case 1:
                qlauncherTop = halfScreenHeight - squareHeight - squareHeight / 2 + 10;
                qlauncherButtom = qlauncherTop + squareHeight;
                break;
            case 2:
                qlauncherTop = halfScreenHeight - squareHeight / 2 + 10;
                qlauncherButtom = qlauncherTop + squareHeight;
                break;
            case 3:
                qlauncherTop = halfScreenHeight + squareHeight / 2 + 10;
                qlauncherButtom = qlauncherTop + squareHeight;
                break;
            }

            alwaysTop = halfScreenHeight + squareHeight + squareHeight / 2 + 10;
            alwaysButtom = alwaysTop + squareHeight / 2 - (widthHeightRate > 1.5 ? 30 : 0);

            break;
        }

        if (qlauncherButtom >= alwaysTop) {
            qlauncherButtom -= 20;
        }

        QRomLog.d("Set_default.SetDefaultGuideUtil" + "getGuideCoordinate()", "qlauncherleft:" + qlauncherLeft + "|qlauncherTop:" + qlauncherTop + "|qlauncherRight" + qlauncherRight + "|qlauncherButtom" + qlauncherButtom);
        alwaysLeft = eighthScreenWidth - 35;
        if (alwaysLeft < 0) {
            alwaysLeft = 20;
        }
        alwaysRight = halfScreenWidth;

        QRomLog.d("Set_default.SetDefaultGuideUtil" + "getGuideCoordinate()", "alwaysLeft:" + alwaysLeft + "|alwaysTop:" + alwaysTop + "|alwaysRight" + alwaysRight + "|alwaysButtom" + alwaysButtom);
        // 按分辨率微调
        if (screenWidth == 720) {
            qlauncherTop += 10;
            qlauncherButtom -= 60;
            qlauncherLeft += 60;
            qlauncherRight -= 40;
        } else if (screenWidth == 1080) {
            qlauncherTop += 20;
            qlauncherButtom -= 60;
            qlauncherLeft += 50;
            qlauncherRight -= 50;
            alwaysLeft -= 20;
        } else if (screenWidth == 480) {
            qlauncherButtom -= 20;
            alwaysButtom += 20;
            qlauncherLeft -= 20;
            alwaysTop += 20;
        }

        GuideRect qlauncherRect = new GuideRect(qlauncherLeft, qlauncherTop, qlauncherRight, qlauncherButtom, true);
        GuideRect alwaysRect = new GuideRect(alwaysLeft, alwaysTop, alwaysRight, alwaysButtom, false);
        guideRects[0] = qlauncherRect;
        guideRects[1] = alwaysRect;
        return guideRects;
    }

    /**
     * Shares the cell sizing, column choice and overlap rule of getMiuiGuideCoordinates, and its
     * one-to-three-row placement, without the four-row case. The per-resolution offsets differ
     * slightly. One model gets extra offsets; for that model the flags are swapped and the strip
     * widened.
     */
    private static GuideRect[] getHuaweiGuideCoordinates(int qlauncherIndex, int totalQlauncherApp) {
        GuideRect[] guideRects = new GuideRect[2];
        qlauncherIndex++;

        QRomLog.d("Set_default.SetDefaultGuideUtil" + "getMiUIGuideCoordinate()", "qlauncherIndex:" + qlauncherIndex);
        int screenWidth = DisplayHelper.getInstance().getScreenWidth();
        int screenHeight = DisplayHelper.getInstance().getScreenHeight();
        BigDecimal bigWidth = new BigDecimal(screenWidth);
        BigDecimal bigHeight = new BigDecimal(screenHeight);
        double widthHeightRate = bigHeight.divide(bigWidth, 2, RoundingMode.HALF_EVEN).doubleValue();
        int qlauncherLeft = -1;
        int qlauncherTop = -1;
        int qlauncherRight = -1;
        int qlauncherButtom = -1;
        int alwaysLeft = -1;
        int alwaysTop = -1;
        int alwaysRight = -1;
        int alwaysButtom = -1;
        int halfScreenWidth = screenWidth / 2;
        int halfScreenHeight = screenHeight / 2;
        int eighthScreenWidth = screenWidth / 8;
        int eighthScreenHeight = screenHeight / 8;
        int squareWidth = 0;
        int squareHeight = 0;

        // 按屏幕高宽比确定方块大小
        QRomLog.d("Set_default.SetDefaultGuideUtil" + "getGuideCoordinate()", "screenWidthHeightRate" + widthHeightRate);
        if (widthHeightRate > 1.5) {
            squareWidth = screenWidth / 10 * 4;
            squareHeight = (int) (squareWidth * 0.85);
        } else if (widthHeightRate == 1.5) {
            squareWidth = eighthScreenWidth * 3;
            squareHeight = (int) (squareWidth * 0.85);
        } else {
            squareWidth = eighthScreenWidth * 3;
            squareHeight = (int) (squareWidth * 0.75);
        }

        // 一共有多少行
        int lineCount = totalQlauncherApp / 2 + (totalQlauncherApp % 2 == 0 ? 0 : 1);
        QRomLog.d("Set_default.SetDefaultGuideUtil" + "getGuideCoordinate()", "screenWidth:" + screenWidth + "|screenHeight:" + screenHeight);
        QRomLog.d("Set_default.SetDefaultGuideUtil" + "getGuideCoordinate()", "halfScreenWidth:" + halfScreenWidth + "|halfScreenHeight:" + halfScreenHeight);
        QRomLog.d("Set_default.SetDefaultGuideUtil" + "getGuideCoordinate()", "eighthScreenWidth:" + eighthScreenWidth + "|eighthScreenHeight:" + eighthScreenHeight);
        QRomLog.d("Set_default.SetDefaultGuideUtil" + "getGuideCoordinate()", "squareWidth:" + squareWidth + "|squareHeight:" + squareHeight);
        // 奇数偶数布局不一样
        boolean isOddLine = qlauncherIndex % 2 == 0 ? false : true;
        int lineNumber = qlauncherIndex / 2 + (qlauncherIndex % 2 == 0 ? 0 : 1);

        QRomLog.d("Set_default.SetDefaultGuideUtil" + "getGuideCoordinate()", "isOdd:" + isOddLine + "|lineCount:" + lineCount + "lineNumber:" + lineNumber);
        // 计算qlauncher的坐标
        // 确定左右，奇数在左，偶数在右
        if (isOddLine) {
            qlauncherLeft = eighthScreenWidth - (widthHeightRate > 1.5 ? 15 : 0);
            qlauncherRight = halfScreenWidth;
        } else {
            qlauncherLeft = halfScreenWidth;
            qlauncherRight = screenWidth - eighthScreenWidth;
        }
        // 确定上下
        switch (lineCount) {// 根据行数确定
        case 1:
            qlauncherTop = halfScreenHeight - squareHeight / 2;
            qlauncherButtom = qlauncherTop + squareHeight;

            alwaysTop = halfScreenHeight + squareHeight / 2;
            alwaysButtom = alwaysTop + squareHeight / 2 - (widthHeightRate > 1.5 ? 30 : 0);
            break;
        case 2:
            switch (lineNumber) {
            case 1:
                qlauncherTop = halfScreenHeight - squareHeight;
                qlauncherButtom = qlauncherTop + squareHeight;
                break;
            case 2:
                qlauncherTop = halfScreenHeight + squareHeight;
                qlauncherButtom = qlauncherTop + squareHeight;
                break;
            }

            alwaysTop = halfScreenHeight + squareHeight;
            alwaysButtom = alwaysTop + squareHeight / 2 - (widthHeightRate > 1.5 ? 30 : 0);

            break;
        case 3:
            switch (lineNumber) {
            case 1:
                qlauncherTop = halfScreenHeight - squareHeight - squareHeight / 2;
                qlauncherButtom = qlauncherTop + squareHeight;
                break;
            case 2:
                qlauncherTop = halfScreenHeight - squareHeight / 2;
                qlauncherButtom = qlauncherTop + squareHeight;
                break;
            case 3:
                qlauncherTop = halfScreenHeight + squareHeight / 2;
                qlauncherButtom = qlauncherTop + squareHeight;
                break;
            }

            alwaysTop = halfScreenHeight + squareHeight + squareHeight / 2;
            alwaysButtom = alwaysTop + squareHeight / 2 - (widthHeightRate > 1.5 ? 30 : 0);

            break;
        }
        if (qlauncherButtom >= alwaysTop) {
            qlauncherButtom -= 20;
        }

        QRomLog.d("Set_default.SetDefaultGuideUtil" + "getGuideCoordinate()", "qlauncherleft:" + qlauncherLeft + "|qlauncherTop:" + qlauncherTop + "|qlauncherRight" + qlauncherRight + "|qlauncherButtom" + qlauncherButtom);

        alwaysLeft = eighthScreenWidth - 35;
        if (alwaysLeft < 0) {
            alwaysLeft = 20;
        }
        alwaysRight = halfScreenWidth;

        QRomLog.d("Set_default.SetDefaultGuideUtil" + "getGuideCoordinate()", "alwaysLeft:" + alwaysLeft + "|alwaysTop:" + alwaysTop + "|alwaysRight" + alwaysRight + "|alwaysButtom" + alwaysButtom);
        // 按分辨率微调
        if (screenWidth == 720) {
            if (screenHeight == 1280) {

                qlauncherButtom -= 38;
                qlauncherLeft += 60;
                alwaysTop += 28;

                qlauncherTop += 10;
                qlauncherRight -= 40;
                alwaysButtom += 30;
            } else {
                qlauncherButtom -= 60;
                qlauncherTop += 10;
                qlauncherRight -= 40;
                qlauncherLeft += 60;
            }
        } else if (screenWidth == 1080) {
            qlauncherButtom -= 60;
            qlauncherLeft += 50;
            qlauncherTop += 20;
            qlauncherRight -= 50;
            alwaysLeft -= 20;
        } else if (screenWidth == 480) {
            if (screenHeight == 800) {
                qlauncherLeft += 5;
                qlauncherButtom -= 20;

                qlauncherTop -= 18;
                alwaysButtom += 35;
                alwaysTop += 18;
                alwaysLeft -= 5;
            } else if (screenHeight == 854) {
                alwaysTop += 42;
                alwaysButtom += 58;
                qlauncherLeft += 20;
                qlauncherTop -= 12;
            } else {
                qlauncherButtom -= 20;
                alwaysTop += 20;
                qlauncherLeft -= 20;
                alwaysButtom += 20;
            }
        } else if (screenWidth == 540) {
            if (screenHeight == 960) {
                qlauncherButtom -= 35;
                qlauncherLeft += 25;
                alwaysTop += 50;

                qlauncherTop -= 15;
                qlauncherRight -= 18;
                alwaysButtom += 50;
            }
        }
        // These offsets are added after the resolution offsets, so the listed model gets both
        // sets. Its entry's right edge moves 210 px to the right.
        String device = LauncherUtils.getModel().toLowerCase();
        if ("huaweic8812".equals(device)) {
            qlauncherTop -= 20;
            qlauncherButtom -= 52;
            qlauncherLeft -= 20;
            qlauncherRight += 210;
            alwaysLeft += 5;
            alwaysTop -= 15;
            alwaysButtom -= 10;
        }
        // For every other model the entry gets true and the strip false. For the listed model the
        // flags swap, and the strip's right edge extends 200 px past half the width.
        if (!"huaweic8812".equals(device)) {
            GuideRect qlauncherRect = new GuideRect(qlauncherLeft, qlauncherTop, qlauncherRight, qlauncherButtom, true);
            GuideRect alwaysRect = new GuideRect(alwaysLeft, alwaysTop, alwaysRight, alwaysButtom, false);
            guideRects[0] = qlauncherRect;
            guideRects[1] = alwaysRect;
        } else {
            GuideRect qlauncherRect = new GuideRect(qlauncherLeft, qlauncherTop, qlauncherRight, qlauncherButtom, false);
            GuideRect alwaysRect = new GuideRect(alwaysLeft, alwaysTop, alwaysRight + 200, alwaysButtom, true);
            guideRects[0] = qlauncherRect;
            guideRects[1] = alwaysRect;
        }

        return guideRects;
    }

    /**
     * Lays entries out in a three-column grid whose rows stack upward from a strip below them. The
     * block of rows plus strip is centred on half the height. Unlike the routines above, this one
     * keeps the index zero-based and applies no per-resolution offsets.
     */
    private static GuideRect[] getMeizuGuideCoordinates(int qlauncherIndex, int totalQlauncherApp) {
        GuideRect[] guideRects = new GuideRect[2];
        int qlauncherLeft = -1;
        int qlauncherTop = -1;
        int qlauncherRight = -1;
        int qlauncherButtom = -1;
        int alwaysLeft = -1;
        int alwaysTop = -1;
        int alwaysRight = -1;
        int alwaysButtom = -1;
        QRomLog.d("Set_default.SetDefaultGuideUtil" + "getMeizuGuideCoordinate()", "qlauncherIndex: " + qlauncherIndex + ", " + "totalLauncherApp: " + totalQlauncherApp + ", " + "model: " + android.os.Build.MODEL);
        int screenWidth = DisplayHelper.getInstance().getScreenWidth();
        int screenHeight = DisplayHelper.getInstance().getScreenHeight();
        // Every measure is an integer fraction of the screen. squareHeight is an eighth of the
        // height when LauncherUtils.isLargeScreen is set, else a ninth. At 1080x1920 without that
        // flag: xPadding 25, yPadding 21, xMargin (int)168.75 = 168, squareWidth 216, squareHeight
        // 213, tempButtom 106.
        int xPadding = screenWidth / 42;
        int yPadding = screenHeight / 90;
        int xMargin = (int) (screenWidth / 6.4);
        int squareWidth = screenWidth / 5;
        int squareHeight = LauncherUtils.isLargeScreen ? screenHeight / 8 : screenHeight / 9;
        int halfScreenWidth = screenWidth / 2;
        int tempButtom = screenHeight / 18;
        QRomLog.d("Set_default.SetDefaultGuideUtil" + "getMeizuGuideCoordinate()", "screenWidth:" + screenWidth + "|screenHeight:" + screenHeight);
        QRomLog.d("Set_default.SetDefaultGuideUtil" + "getMeizuGuideCoordinate()", "squareWidth: " + squareWidth + "|squareHeight: " + squareHeight + "|xPadding: " + xPadding + "|yPadding: " + yPadding + "|xMargin: " + xMargin);
        int lineCount, columnNumber, lineNumber;
        // lineCount is the total rounded up over three. Column and row are the zero-based index
        // mod 3 and divided by 3, so index 4 is column 1 of row 1, the second row.
        if (totalQlauncherApp % 3 == 0) {
            lineCount = totalQlauncherApp / 3;
        } else {
            lineCount = totalQlauncherApp / 3 + 1;
        }
        columnNumber = qlauncherIndex % 3;
        lineNumber = qlauncherIndex / 3;

        QRomLog.d("Set_default.SetDefaultGuideUtil" + "getMeizuGuideCoordinate()", "lineCount:" + lineCount + "|lineNumber:" + lineNumber + "|columnNumber:" + columnNumber);

        alwaysLeft = xMargin + xPadding;
        // alwaysTop centres a block on half the height; the block holds tempButtom plus lineCount
        // cells and 2*yPadding per row. It then steps back one tempButtom so the strip fills the
        // bottom of that block. At 1080x1920 with total 5 (2 rows) that gives 960 + (106 + 426 +
        // 84)/2 - 106 = 1162, so alwaysButtom is 1268.
        alwaysTop = screenHeight / 2 + (tempButtom + squareHeight * lineCount + yPadding * 2 * lineCount) / 2 - tempButtom;
        alwaysButtom = alwaysTop + tempButtom;
        alwaysRight = alwaysLeft + halfScreenWidth;

        // Columns start after xMargin, with one xPadding before each cell. Column 1 at width 1080
        // spans 168 + 216 + 50 = 434 to 650.
        qlauncherLeft = xMargin + squareWidth * columnNumber + xPadding * (columnNumber + 1);
        qlauncherRight = qlauncherLeft + squareWidth;

        // Rows are counted upward from the strip: the last row ends 3*yPadding above alwaysTop,
        // and each earlier row sits one squareHeight higher with no gap. In the example, row 1 of
        // 2 ends at 1162 - 63 = 1099 and starts at 886.
        qlauncherButtom = alwaysTop - yPadding * 3 - (squareHeight * (lineCount - lineNumber - 1));
        qlauncherTop = qlauncherButtom - squareHeight;

        // The entry gets false and the strip gets true, as in getVivoGuideCoordinates.
        GuideRect qlauncherRect = new GuideRect(qlauncherLeft, qlauncherTop, qlauncherRight, qlauncherButtom, false);
        GuideRect alwaysRect = new GuideRect(alwaysLeft, alwaysTop, alwaysRight, alwaysButtom, true);
        guideRects[0] = qlauncherRect;
        guideRects[1] = alwaysRect;
        return guideRects;
    }

    /**
     * Lays entries out in rows of up to three above a strip pinned near the bottom of the usable
     * height, keeping the index zero-based. A single row shares the width among all entries; with
     * more rows there are three equal columns.
     */
    private static GuideRect[] getOppoGuideCoordinates(int qlauncherIndex, int totalQlauncherApp) {
        GuideRect[] guideRects = new GuideRect[2];
        int qlauncherLeft = -1;
        int qlauncherTop = -1;
        int qlauncherRight = -1;
        int qlauncherButtom = -1;
        int alwaysLeft = -1;
        int alwaysTop = -1;
        int alwaysRight = -1;
        int alwaysButtom = -1;
        QRomLog.d("Set_default.SetDefaultGuideUtil" + "getOppoGuideCoordinate()", "qlauncherIndex: " + qlauncherIndex + ", " + "totalLauncherApp: " + totalQlauncherApp);
        int screenWidth = DisplayHelper.getInstance().getScreenWidth();
        // The status bar height is subtracted, so every vertical fraction and the strip's bottom
        // are computed from the remaining height.
        int screenHeight = DisplayHelper.getInstance().getScreenHeight() - DisplayHelper.getInstance().getStatusBarHeight();

        // line is the total rounded up over three. column and lineNumber are zero-based, so index
        // 4 is column 1 of the second row.
        int line = (totalQlauncherApp % 3 == 0) ? (totalQlauncherApp / 3) : ((totalQlauncherApp / 3) + 1);// 行
        int column = qlauncherIndex % 3;// 列
        int lineNumber = qlauncherIndex / 3;

        QRomLog.d("Set_default.SetDefaultGuideUtil" + "getOppoGuideCoordinate()", "lineCount:" + line + "|lineNumber:" + lineNumber + "|columnNumber:" + column);

        int xPadding = screenWidth / 64;
        int yPadding = screenHeight / 32;
        int xMargin = screenWidth / 32;
        int yMargin = screenHeight / 64;

        // 多于一行时每行放3个
        int squareWidth = (screenWidth - 2 * xMargin - (line > 1 ? 2 * xPadding : (totalQlauncherApp - 1) * xPadding)) / (line > 1 ? 3 : totalQlauncherApp);
        int squareHeight = screenHeight / 6;
        int qlauncherHeight = screenHeight / 16;// qlauncher固定高度
        QRomLog.d("Set_default.SetDefaultGuideUtil" + "getOppoGuideCoordinate()", "screenWidth:" + screenWidth + "|screenHeight:" + screenHeight);
        QRomLog.d("Set_default.SetDefaultGuideUtil" + "getOppoGuideCoordinate()", "squareWidth: " + squareWidth + "|squareHeight: " + squareHeight + "|xPadding: " + xPadding + "|yPadding: " + yPadding + "|xMargin: " + xMargin);

        // The strip sits yMargin above the bottom of the usable height and is a sixteenth of that
        // height tall. Horizontally it runs from xMargin across 1/2.5 of the width. For a usable
        // height of 1800, alwaysButtom is 1772 and alwaysTop is 1660.
        alwaysLeft = xMargin;
        alwaysRight = alwaysLeft + (int) (screenWidth / 2.5);
        alwaysButtom = screenHeight - yMargin;
        alwaysTop = alwaysButtom - qlauncherHeight;

        QRomLog.d("Set_default.SetDefaultGuideUtil" + "getOppoGuideCoordinate()", "alwaysLeft:" + alwaysLeft + "|alwaysTop:" + alwaysTop + "|alwaysRight:" + alwaysRight + "|alwaysButtom:" + alwaysButtom);

        // Cells step right by squareWidth + xPadding per column. Rows stack upward from yPadding
        // above the strip, one squareHeight each with no gap. With height 1800 and total 5, index
        // 1 is in row 0 of 2, so its bottom is 1660 - 56 - 300 = 1304 and its top 1004.
        qlauncherLeft = xMargin + squareWidth * column + xPadding * column;
        qlauncherRight = qlauncherLeft + squareWidth;
        qlauncherButtom = alwaysTop - yPadding - squareHeight * (line - lineNumber - 1);
        qlauncherTop = qlauncherButtom - squareHeight;

        QRomLog.d("Set_default.SetDefaultGuideUtil" + "getOppoGuideCoordinate()", "qlauncherleft:" + qlauncherLeft + "|qlauncherTop:" + qlauncherTop + "|qlauncherRight:" + qlauncherRight + "|qlauncherButtom:" + qlauncherButtom);

        // The entry gets true and the strip gets false, the same way round as in
        // getMiuiGuideCoordinates.
        GuideRect qlauncherRect = new GuideRect(qlauncherLeft, qlauncherTop, qlauncherRight, qlauncherButtom, true);
        GuideRect alwaysRect = new GuideRect(alwaysLeft, alwaysTop, alwaysRight, alwaysButtom, false);
        guideRects[0] = qlauncherRect;
        guideRects[1] = alwaysRect;
        return guideRects;
    }
}
