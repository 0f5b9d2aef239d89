/*
 * Lazily created singleton that holds the ordered list of screen transition effects. It is built
 * once from the customized_effect_sequence setting, or from a default that lists all eight effects
 * in declaration order. Names not found in the name map are dropped.
 */
package com.tencent.qlauncher.thirdpartycoop.animation;

import com.tencent.qube.asset.StringUtils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public final class ScreenAnimationSequence {
	
	private static ScreenAnimationSequence instance;
	
    /**
     * Keys are the upper-case constant names, and lookup is case-sensitive.
     */
    private Map effectsByName;
    private List sequence;
    
    public static ScreenAnimationSequence getInstance() {
    	if(instance == null) {
    		instance = new ScreenAnimationSequence();
    	}
    	return instance;
    }

    private ScreenAnimationSequence() {
        effectsByName = new HashMap();
        effectsByName.put("CLASSIC", ScreenAnimationType.CLASSIC);
        effectsByName.put("LAYER", ScreenAnimationType.LAYER);
        effectsByName.put("QUBE", ScreenAnimationType.QUBE);
        effectsByName.put("FADE", ScreenAnimationType.FADE);
        effectsByName.put("WHEEL", ScreenAnimationType.WHEEL);
        effectsByName.put("TURN_PAGE", ScreenAnimationType.TURN_PAGE);
        effectsByName.put("ROTATE", ScreenAnimationType.ROTATE);
        effectsByName.put("RANDOM", ScreenAnimationType.RANDOM);

        sequence = new ArrayList();
        String defaultSequence = "CLASSIC,LAYER,QUBE,FADE,WHEEL,TURN_PAGE,ROTATE,RANDOM";
        List list = parseEffectList(defaultSequence);
        for(int i = 0; i < list.size(); i++) {
            String name = (String)list.get(i);
            // For example, the setting "FADE, wheel ,CLASSIC" gives [FADE, CLASSIC], because the
            // trimmed "wheel" has no entry; a repeated name is added again.
            ScreenAnimationType effect = (ScreenAnimationType)effectsByName.get(name);
            if(effect != null) {
                sequence.add(effect);
            }
        }
    }

    /**
     * Returns the internal list itself, so any change a caller makes alters the shared sequence.
     */
    public final List getSequence() {
        return sequence;
    }
    
    private static List parseEffectList(String defValue) {
        List effectList = new ArrayList();
        String value = CustomizedConfig.getString("customized_effect_sequence", defValue);
        // An empty configured value gives an empty list, which leaves the sequence empty.
        if(!StringUtils.isEmpty(value)) {
        	String[] names = value.split(",");
        	for(int i = 0; i < names.length; i++) {
        		effectList.add(StringUtils.trim(names[i]));
        	}
        }
        return effectList;
    }

}
