/*
 * Computes two guide rectangles for a vertical list of launcher choices: the row of the chosen
 * launcher, and a highlighted button below the whole list that reaches to mid-screen. Rows are
 * squareHeight tall and the list is centred on half the screen height. The row's top therefore
 * depends on both the launcher's position and how many launchers there are, from 2 to 6.
 */
package com.tencent.qlauncher.resolver.coordinate;

import com.tencent.qlauncher.resolver.GuideRect;

import qrom.component.log.QRomLog;
import com.tencent.qube.display.DisplayHelper;

public final class LenovoGuideCoordinateUtil {

    public static GuideRect[] getVerticalGuideCoordinates(int launcherIndex, int launcherTotal) {
        QRomLog.d("Set_default.LenovoGuideCoordinateUtilgetLenvoVerticalGuideCoordinate()", "getVivoGuideCoordinate()");
        // The incoming index is zero-based and is shifted below to 1..launcherTotal to match the
        // switch cases.
        GuideRect rects [] = new GuideRect[2];
        //launcher index of total launcher apps
        launcherIndex += 1;
        QRomLog.d("Set_default.LenovoGuideCoordinateUtilgetLenvoVerticalGuideCoordinate()", "qlauncherIndex："+launcherIndex + "|totalLauncherApp"+launcherTotal);


        int qlauncherleft = -1, qlauncherRight = -1, qlauncherTop = -1, qlauncherButtom = -1;
        int alwaysTop = -1, alwaysButtom = -1;

        final DisplayHelper display = DisplayHelper.getInstance();
        final int screenWidth = display.getScreenWidth();
        final int screenHeight = display.getScreenHeight();
        int halfWidth = screenWidth / 2;
        int halfScreenHeight = screenHeight / 2;
        int eighthScreenWidth = screenWidth / 8;
        int sisthScreenHeight = screenHeight / 15;

        // Row height is 1.8 fifteenths of the screen: for a 1280 px screen, 1280 / 15 = 85 and
        // squareHeight = 153.
        int squareHeight = (int) (1.8 * sisthScreenHeight);
        QRomLog.d("Set_default.LenovoGuideCoordinateUtilgetLenvoVerticalGuideCoordinate()", "screenWidth:" + screenWidth + "|screenHeight" + screenHeight +"|halfScreenWidth" + halfWidth+"|halfScreenHeight" + halfScreenHeight
                           + "|eighthScreenWidth" +eighthScreenWidth  + "|sisthScreenHeight" + sisthScreenHeight + "|squareHeight" + squareHeight);
        //co-ordination of a square, width is fixed, height is dynamic and the center y value is dynamic.

        qlauncherleft = eighthScreenWidth - 10;
        qlauncherRight = screenWidth - eighthScreenWidth;

        // Each case centres launcherTotal rows on halfScreenHeight: with 4 rows on a 1280 px
        // screen, row 2 starts at 640 - 153 = 487. An index or total outside these cases leaves
        // qlauncherTop at -1.
        switch(launcherTotal){
        case 6:
        	switch (launcherIndex){
        	case 1:      			
        		qlauncherTop = halfScreenHeight - squareHeight * 3;
        		break;
        	case 2:
        		qlauncherTop = halfScreenHeight - squareHeight * 2;
        		break;
        	case 3:
        		qlauncherTop = halfScreenHeight - squareHeight * 1;
        		break;
        	case 4:
        		qlauncherTop = halfScreenHeight;
        		break;
        	case 5:
        		qlauncherTop = halfScreenHeight + squareHeight * 1;
        		break;
        	case 6:
        		qlauncherTop = halfScreenHeight + squareHeight * 2;
        		break;
        	}
        	break;

        // An odd count puts the middle row across the centre, hence the half-row offsets.
        case 5:
        	switch (launcherIndex){
        	case 1:      			
        		qlauncherTop = halfScreenHeight - (int)(2.5 * squareHeight);
        		break;
        	case 2:
        		qlauncherTop = halfScreenHeight - (int)(1.5 * squareHeight);
        		break;
        	case 3:
        		qlauncherTop = halfScreenHeight - (int)(0.5 * squareHeight);
        		break;
        	case 4:
        		qlauncherTop = halfScreenHeight + (int)(0.5 * squareHeight);
        		break;
        	case 5:
        		qlauncherTop = halfScreenHeight + (int)(1.5 * squareHeight);
        		break;
        	}
        	break;

        case 4:
        	switch (launcherIndex){
        	case 1:      			
        		qlauncherTop = halfScreenHeight - squareHeight * 2;
        		break;
        	case 2:
        		qlauncherTop = halfScreenHeight - squareHeight * 1;
        		break;
        	case 3:
        		qlauncherTop = halfScreenHeight;
        		break;
        	case 4:
        		qlauncherTop = halfScreenHeight + squareHeight * 1;
        		break;
        	} 
        	break;

        case 3:

        	switch (launcherIndex){
        	case 1:      			
        		qlauncherTop = halfScreenHeight - (int)(1.5 * squareHeight);
        		break;
        	case 2:
        		qlauncherTop = halfScreenHeight - (int)(0.5 * squareHeight);
        		break;
        	case 3:
        		qlauncherTop = halfScreenHeight + (int)(0.5 * squareHeight);
        		break;
        	}       	
        	break;
        case 2:
        	//1 is above, 2 is below
        	switch (launcherIndex){
        	case 1:
        		qlauncherTop = halfScreenHeight  - squareHeight;
        		break;
        	case 2:
        		qlauncherTop = halfScreenHeight;
        		break;
        	}
        	break;
        }

        // The button starts after the launcherTotal - launcherIndex rows that follow this one,
        // which is right after the last row: in the example, 640 + 153 * 2 = 946.
        qlauncherButtom = qlauncherTop + squareHeight;

        //coordinates of the "always" button below the remaining launchers
        alwaysTop =  qlauncherButtom + squareHeight * (launcherTotal - launcherIndex);

        // On an 854 px tall screen the button is only half a row tall; elsewhere it is a full row.
        if(screenHeight == 854){
            alwaysButtom = alwaysTop + squareHeight / 2;
        }else{
            alwaysButtom = alwaysTop + squareHeight;
        }
        QRomLog.d("Set_default.LenovoGuideCoordinateUtilgetVivoGuideCoordinate()", "qlauncherleft:" + qlauncherleft + "|qlauncherRight:"+qlauncherRight + "|qlauncherTop" + qlauncherTop + "|qlauncherButtom" + qlauncherButtom);
        QRomLog.d("Set_default.LenovoGuideCoordinateUtilgetVivoGuideCoordinate()", "alwaysLeft:" + qlauncherleft + "|alwaysRight:"+halfWidth + "|alwaysTop" + alwaysTop + "|alwaysButtom" + alwaysButtom);
        
        // Only the button rectangle is flagged highlighted, so if GuideView is given the
        // rectangles in this order, it shows the button first and the launcher row 2000 ms later.
        rects[0] = new GuideRect(qlauncherleft,qlauncherTop,qlauncherRight,qlauncherButtom,false);
        rects[1] = new GuideRect(qlauncherleft, alwaysTop, halfWidth, alwaysButtom,true);

        return rects; 
    }
}
