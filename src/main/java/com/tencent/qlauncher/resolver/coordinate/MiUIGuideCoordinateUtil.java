/*
 * Computes the guide rectangles for a launcher picker laid out as a three-column grid above an
 * always button, for MIUI versions 5 and 6. The button's vertical band comes from the version and
 * the screen size. The launcher cell's column comes from its position, and the cell is placed in
 * rows stacked upward from the button.
 */
package com.tencent.qlauncher.resolver.coordinate;

import com.tencent.qlauncher.resolver.GuideRect;

import qrom.component.log.QRomLog;
import com.tencent.qube.display.DisplayHelper;

public final class MiUIGuideCoordinateUtil {

    public static GuideRect[] getMiUIGuideCoordinate(int launcherIndex, int launcherTotal, int miuiVersion)  {
    	// launcherIndex is zero-based on entry and is made 1-based next.
    	GuideRect rects [] = new GuideRect[2];
        //launcher index of total launcher app
        launcherIndex += 1;
        QRomLog.d("Set_default.MiUIGuideCoordinateUtilgetMiUIGuideCoordinate()", "qlauncherIndex:" + launcherIndex);

        //the coordination of launcher and always button
        int qlauncherTop = -1, qlauncherLeft = -1,qlauncherRight = -1, qlauncherBottom = -1;
        int alwaysRight = -1, alwaysTop = -1, alwaysBottom = -1;

        final DisplayHelper display = DisplayHelper.getInstance();
        int screenWidth = display.getScreenWidth();
        int screenHeight = display.getScreenHeight();
        QRomLog.d("Set_default.MiUIGuideCoordinateUtil.getMiUIGuideCoordinate()", "screenWidth:" + screenWidth + "|screenHeight:" + screenHeight + "|miuiVersion:"+miuiVersion);

        int alwaysTop5 = -1, alwaysTop6 = -1, alwaysBottom5 = -1,alwaysBottom6 = -1;

        // Version 5 band: with a 1920 px height the sixteenths are 120, so top = 1440, and for
        // widths other than 720, bottom = 1920 - (int)(120 * 2.4) = 1632; the integer division
        // happens before the multiply.
        alwaysTop5 = screenHeight - (screenHeight / 16) * 4;

        if (screenWidth == 720){
        	alwaysBottom5 = screenHeight - (screenHeight / 16) * 3;
        }else{
            alwaysBottom5 = screenHeight  - (int)(screenHeight / 16 *2.4);
        }

        // The version 6 band ends 15 px above the bottom edge and is two sixteenths tall: 1905 and
        // 1665 for a 1920 px height.
        alwaysBottom6 = screenHeight - 15;
        alwaysTop6 = alwaysBottom6 - (screenHeight/16) * 2;

        int sixteenthScreenHeight = screenHeight / 16;
        int ninthScreenWidth = screenWidth / 9;
        QRomLog.d("Set_default.MiUIGuideCoordinateUtilgetMiUIGuideCoordinate()", "sixteenthScreenHeight:"+sixteenthScreenHeight+"|ninthScreenWidth:"+ninthScreenWidth);
        
        int squareWidth = ninthScreenWidth * 3;
        int squareHeight = (int)(sixteenthScreenHeight * 2.4);
        
       
        QRomLog.d("Set_default.MiUIGuideCoordinateUtilgetMiUIGuideCoordinate()", "screenWidth:" + screenWidth + "|screenHeight:"+screenHeight );
        QRomLog.d("Set_default.MiUIGuideCoordinateUtilgetMiUIGuideCoordinate()", "squareWidth:" + squareWidth + "|squareHeight:" + squareHeight);
        int lineCount = launcherTotal / 3 + (launcherTotal % 3 == 0? 0 : 1);
  
        int columnNumber = launcherIndex % 3 == 0?  3: launcherIndex % 3;
        
        int lineNumber = launcherIndex / 3 + (launcherIndex % 3 == 0 ? 0 : 1);
        QRomLog.d("Set_default.MiUIGuideCoordinateUtilgetGuideCoordinate()", "lineCount:" + lineCount+ "|lineNumber:" + lineNumber +"|columnNumber:" +columnNumber);

        alwaysRight = ninthScreenWidth * 8;
        // Any other version leaves the button coordinates at -1, and the launcher rectangle is
        // then built from that -1.
        switch(miuiVersion){
        case 5:
            alwaysTop = alwaysTop5;
            alwaysBottom = alwaysBottom5;
            break;    
        case 6:
            alwaysTop = alwaysTop6;
            alwaysBottom = alwaysBottom6;
            break;
        }

        switch(columnNumber ) {
        case 3:
        	qlauncherLeft = 2 * squareWidth;
        	qlauncherRight =  screenWidth - 15;
        	break;
        case 2:
            // With only two launchers the cells split the screen into halves instead of thirds.
            if (launcherTotal > 2){
            	qlauncherRight = 2 * squareWidth;
            	qlauncherLeft = squareWidth;
            }else {
            	qlauncherLeft = screenWidth / 2 ;
            	qlauncherRight =  screenWidth - 15;
            }
            break;
        case 1:
            if (launcherTotal > 2){
            	qlauncherLeft = 15;
            	qlauncherRight = 15 + squareWidth;
            }else {
            	qlauncherLeft = 15;
            	qlauncherRight =  screenWidth / 2 + 15;
            }
            break;
        }

        int yOffset = 15;
        //720 pixel wide screens use a larger yOffset
        int mx3Width = 720;
        if (screenWidth == mx3Width) {
            yOffset = 25;
        }
        // The cell's height position depends only on lineCount, placing it in the uppermost row
        // above the button. At 1080x1920, version 6, with 5 launchers: bottom = 1665 - 15 - 288 =
        // 1362 and top = 1074.
        switch (lineCount) {
        case 3:
       		qlauncherBottom = alwaysTop - yOffset - squareHeight * 2 - yOffset;
       		qlauncherTop = qlauncherBottom - squareHeight;
            break;
        case 2:
            qlauncherBottom = alwaysTop - yOffset - squareHeight;
            qlauncherTop = qlauncherBottom - squareHeight;
        break;
        case 1:          
            qlauncherBottom = alwaysTop - yOffset;
            qlauncherTop = qlauncherBottom - squareHeight;
            break;
        }

        rects[0] = new GuideRect(qlauncherLeft,qlauncherTop,qlauncherRight,qlauncherBottom,false);
        // The button starts 15 px from the left edge, reaches eight ninths of the width and
        // carries the highlighted flag.
        rects[1] = new GuideRect(15, alwaysTop, alwaysRight, alwaysBottom, true);
        
        return rects;
    }
}
