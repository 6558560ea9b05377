/*
 * Builds the default locale as language-country, such as en-US, on the first call and returns the
 * cached string after that.
 */
package com.lorlaria.video;

import java.util.Locale;

/**
 * ClassName:LocaleUtil Function: 获取系统语言区域标识（language-country）. <br/>
 */
public final class LocaleUtil {
	
	private static String locale;

    public static String getLocale() {
        try {
            if (LocaleUtil.locale == null) {
                Locale systemLocale = Locale.getDefault();
                // A locale with no country gives a string with a trailing dash, such as en-.
                LocaleUtil.locale = String.format("%s-%s",
                        new Object[] {systemLocale.getLanguage(), systemLocale.getCountry()});
            }
            return LocaleUtil.locale;
        } catch (Throwable th) {}
        
		return null;
    }
}
