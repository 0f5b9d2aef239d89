/*
 * Converts an egg's trigger event between its structured form and the flat strings and numbers
 * kept in storage. For each trigger kind (time, theme, weather) there is one method that joins the
 * kind's values into a pipe-separated string and three that read duration, execute count and
 * probability from its execute info. Each of these returns an empty string or 0 when the trigger
 * is of another kind or when the kind's block or its execute info is missing. The parse methods
 * turn such strings back into lists. Every extractor calls getStTriggerEvent without a null check,
 * so the egg and its trigger event must be present.
 */
package com.tencent.qlauncher.easteregg.info;

import OPT.EggInfo;
import OPT.TimeSection;
import OPT.TriggerType;

import com.tencent.qube.asset.StringUtils;

import java.util.ArrayList;
import java.util.List;

public final class TriggerUtils {
    
    /**
     * 将时间段集合转成字符形式存放
     */
    public static String timeSectionsToString( EggInfo egg ) {
        // Each section contributes its start and end, all joined by pipes; two sections (100, 200)
        // and (300, 400) give "100|200|300|400". The execute info must exist even though only the
        // section list is read, and an empty list gives an empty string.
        String result = "";
        
        if ( egg.getStTriggerEvent().getITriggerType() == TriggerType.TIME.value() ) {
            
            if ( egg.getStTriggerEvent().getStTime() == null ) {
                
                return result;
            }
            
            if ( egg.getStTriggerEvent().getStTime().getStExecuteInfo() == null ) {
                
                return result;
            }
            
            ArrayList timeSections = egg.getStTriggerEvent().getStTime().getVTimeSection();
            result = new String();
            
            for ( int i = 0; i < timeSections.size(); i++ ) {
                
                result += ( ( TimeSection )timeSections.get( i ) ).uiTimeStart + "|" + ( ( TimeSection )timeSections.get( i ) ).uiTimeEnd;
                if ( i != timeSections.size() - 1 ) {
                    
                    result += "|";
                }
            }
        }
        
        return result;
    }
    
    /**
     * Duration from the time trigger's execute info; 0 both when absent and when the stored value
     * is 0, so callers cannot tell these apart.
     */
    public static int getTimeDuration( EggInfo egg ) {
        int result = 0;
        
        if ( egg.getStTriggerEvent().getITriggerType() == TriggerType.TIME.value() ) {
            
            if ( egg.getStTriggerEvent().getStTime() == null ) {
                
                return result;
            }
            
            if ( egg.getStTriggerEvent().getStTime().getStExecuteInfo() == null ) {
                
                return result;
            }
            
            result = egg.getStTriggerEvent().getStTime().getStExecuteInfo().getIDuration();
        }
        
        return result;
    }
    
    /**
     * Execute count for a time trigger, read the same way as getTimeDuration; 0 when the trigger
     * is not time-based or the data is missing.
     */
    public static int getTimeExecuteTimes ( EggInfo egg ) {
        int result = 0;
        
        if ( egg.getStTriggerEvent().getITriggerType() == TriggerType.TIME.value() ) {
            
            if ( egg.getStTriggerEvent().getStTime() == null ) {
                
                return result;
            }
            
            if ( egg.getStTriggerEvent().getStTime().getStExecuteInfo() == null ) {
                
                return result;
            }
            
            result = egg.getStTriggerEvent().getStTime().getStExecuteInfo().getIExecuteTimes();
        }
        
        return result;
    }
    
    /**
     * Probability for a time trigger, with the same guards and the same 0 fallback.
     */
    public static int getTimeProbability( EggInfo egg ) {
        int result = 0;
        
        if ( egg.getStTriggerEvent().getITriggerType() == TriggerType.TIME.value() ) {
            
            if ( egg.getStTriggerEvent().getStTime() == null ) {
                
                return result;
            }
            
            if ( egg.getStTriggerEvent().getStTime().getStExecuteInfo() == null ) {
                
                return result;
            }
            
            result = egg.getStTriggerEvent().getStTime().getStExecuteInfo().getIProbability();
        }
        
        return result;
    }
    
    /**
     * 彩蛋关联主题转为字符串存储
     */
    public static String themeIdsToString( EggInfo egg ) {
        // Theme ids joined by pipes in list order, e.g. [3, 7] gives "3|7"; the cast fails if an
        // element is not an Integer. Needs the theme block and its execute info, else the result
        // is empty.
        String result = "";
        
        if ( egg.getStTriggerEvent().getITriggerType() == TriggerType.THEME.value() ) {
            
            if ( egg.getStTriggerEvent().getStTheme() == null ) {
                
                return result;
            }
            
            if ( egg.getStTriggerEvent().getStTheme().getStExecuteInfo() == null ) {
                
                return result;
            }
            
            ArrayList themeIds = egg.getStTriggerEvent().getStTheme().getVThemeId();
            result = new String();
            
            for ( int i = 0; i < themeIds.size(); i++ ) {
                
                result += ( Integer )themeIds.get( i );
                if ( i != themeIds.size() - 1 ) {
                    
                    result += "|";
                }
            }
        }
        
        return result;
    }
    
    /**
     * Duration for a theme trigger; 0 when the trigger is of another kind or the theme block or
     * its execute info is null.
     */
    public static int getThemeDuration( EggInfo egg ) {
        int result = 0;
        
        if ( egg.getStTriggerEvent().getITriggerType() == TriggerType.THEME.value() ) {
            
            if ( egg.getStTriggerEvent().getStTheme() == null ) {
                
                return result;
            }
            
            if ( egg.getStTriggerEvent().getStTheme().getStExecuteInfo() == null ) {
                
                return result;
            }
            
            result = egg.getStTriggerEvent().getStTheme().getStExecuteInfo().getIDuration();
        }
        
        return result;
    }
    
    /**
     * Execute count for a theme trigger, guarded like getThemeDuration.
     */
    public static int getThemeExecuteTimes ( EggInfo egg ) {
        int result = 0;
        
        if ( egg.getStTriggerEvent().getITriggerType() == TriggerType.THEME.value() ) {
            
            if ( egg.getStTriggerEvent().getStTheme() == null ) {
                
                return result;
            }
            
            if ( egg.getStTriggerEvent().getStTheme().getStExecuteInfo() == null ) {
                
                return result;
            }
            
            result = egg.getStTriggerEvent().getStTheme().getStExecuteInfo().getIExecuteTimes();
        }
        
        return result;
    }
    
    /**
     * Probability for a theme trigger, guarded like getThemeDuration.
     */
    public static int getThemeProbability( EggInfo egg ) {
        int result = 0;
        
        if ( egg.getStTriggerEvent().getITriggerType() == TriggerType.THEME.value() ) {
            
            if ( egg.getStTriggerEvent().getStTheme() == null ) {
                
                return result;
            }
            
            if ( egg.getStTriggerEvent().getStTheme().getStExecuteInfo() == null ) {
                
                return result;
            }
            
            result = egg.getStTriggerEvent().getStTheme().getStExecuteInfo().getIProbability();
        }
        
        return result;
    }
    
    /**
     * 彩蛋关联天气转为字符串存储
     */
    public static String weathersToString( EggInfo egg ) {
        // Weather values joined by pipes, e.g. [1, 4, 9] gives "1|4|9"; same guards as
        // themeIdsToString, and an empty list gives an empty string.
        String result = "";
        
        if ( egg.getStTriggerEvent().getITriggerType() == TriggerType.WEATHER.value() ) {
            
            if ( egg.getStTriggerEvent().getStWeather() == null ) {
                
                return result;
            }
            
            if ( egg.getStTriggerEvent().getStWeather().getStExecuteInfo() == null ) {
                
                return result;
            }
            
            ArrayList weathers = egg.getStTriggerEvent().getStWeather().getVWeather();
            result = new String();
            
            for ( int i = 0; i < weathers.size(); i++ ) {
                
                result += ( Integer )weathers.get( i );
                if ( i != weathers.size() - 1 ) {
                    
                    result += "|";
                }
            }
        }
        
        return result;
    }
    
    /**
     * Duration for a weather trigger; 0 when the trigger is of another kind or the weather block
     * or its execute info is null.
     */
    public static int getWeatherDuration( EggInfo egg ) {
        int result = 0;
        
        if ( egg.getStTriggerEvent().getITriggerType() == TriggerType.WEATHER.value() ) {
            
            if ( egg.getStTriggerEvent().getStWeather() == null ) {
                
                return result;
            }
            
            if ( egg.getStTriggerEvent().getStWeather().getStExecuteInfo() == null ) {
                
                return result;
            }
            
            result = egg.getStTriggerEvent().getStWeather().getStExecuteInfo().getIDuration();
        }
        
        return result;
    }
    
    /**
     * Execute count for a weather trigger, guarded like getWeatherDuration.
     */
    public static int getWeatherExecuteTimes ( EggInfo egg ) {
        int result = 0;
        
        if ( egg.getStTriggerEvent().getITriggerType() == TriggerType.WEATHER.value() ) {
            
            if ( egg.getStTriggerEvent().getStWeather() == null ) {
                
                return result;
            }
            
            if ( egg.getStTriggerEvent().getStWeather().getStExecuteInfo() == null ) {
                
                return result;
            }
            
            result = egg.getStTriggerEvent().getStWeather().getStExecuteInfo().getIExecuteTimes();
        }
        
        return result;
    }
    
    /**
     * Probability for a weather trigger, guarded like getWeatherDuration.
     */
    public static int getWeatherProbability( EggInfo egg ) {
        int result = 0;
        
        if ( egg.getStTriggerEvent().getITriggerType() == TriggerType.WEATHER.value() ) {
            
            if ( egg.getStTriggerEvent().getStWeather() == null ) {
                
                return result;
            }
            
            if ( egg.getStTriggerEvent().getStWeather().getStExecuteInfo() == null ) {
                
                return result;
            }
            
            result = egg.getStTriggerEvent().getStWeather().getStExecuteInfo().getIProbability();
        }
        
        return result;
    }
    
    /**
     * Inverse of timeSectionsToString: splits on pipes and pairs consecutive values, so
     * "100|200|300|400" yields sections (100, 200) and (300, 400). An empty source or an odd piece
     * count yields an empty list rather than a partial one.
     */
    public static List parseTimeSections ( String source ) {
        List result = new ArrayList( 0 );
        
        if ( StringUtils.isEmpty( source ) == false ) {
            
            // split drops trailing empty pieces, so "1|2|" parses like "1|2". An inner gap such as
            // "1||2" leaves an empty piece: here the three pieces form an odd count and give an
            // empty list.
            String[] pieces = source.trim().split( "\\|" );
            if ( pieces.length % 2 == 0 ) {
                
                for ( int i = 0; i < pieces.length; i++ ) {
                    
                    TimeSection section = new TimeSection();
                    // A piece that is not a number makes Long.valueOf throw NumberFormatException,
                    // which this method does not catch.
                    section.uiTimeStart = Long.valueOf( pieces[ i ] );
                    // The index moves by two per pass, one here and one in the loop header; the
                    // even count above keeps i + 1 inside the array.
                    i++;
                    section.uiTimeEnd = Long.valueOf( pieces[ i ] );
                    
                    result.add( section );
                }
            }
        }
        
        return result;
    }
    
    /**
     * Inverse of themeIdsToString: "3|7" yields [3, 7]. An empty source gives an empty list, and
     * any non-numeric piece throws NumberFormatException.
     */
    public static List parseThemeIds ( String source ) {
        List result = new ArrayList( 0 );
        
        if ( StringUtils.isEmpty( source ) == false ) {
            
            String[] pieces = source.trim().split( "\\|" );
            for ( int i = 0; i < pieces.length; i++ ) {

                result.add( Integer.valueOf( pieces[ i ] ) );
            }
        }
        
        return result;
    }
    
    /**
     * Inverse of weathersToString, parsed like parseThemeIds: "1|4|9" yields [1, 4, 9].
     */
    public static List parseWeathers ( String source ) {
        List result = new ArrayList( 0 );
        
        if ( StringUtils.isEmpty( source ) == false ) {
            
            String[] pieces = source.trim().split( "\\|" );
            for ( int i = 0; i < pieces.length; i++ ) {

                result.add( Integer.valueOf( pieces[ i ] ) );
            }
        }
        
        return result;
    }
}
