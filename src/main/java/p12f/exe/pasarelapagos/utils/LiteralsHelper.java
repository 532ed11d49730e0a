/*
 * Picks a localized text from a map keyed by language code. When the requested language has no
 * entry, it falls back to the language configured as "defaultLang".
 */
package p12f.exe.pasarelapagos.utils;

import com.ejie.r01f.xmlproperties.XMLProperties;

import java.util.Map;

public class LiteralsHelper 
{
	////////////////////////////////////////////////////////////////////////////////
	// Parametros
	////////////////////////////////////////////////////////////////////////////////
	public static String defaultLang = XMLProperties.get("p12f","defaultLang");
	
	////////////////////////////////////////////////////////////////////////////////
	// Procesos
	////////////////////////////////////////////////////////////////////////////////
	public static String getStringFromMap(Map texts, String lang)
	{		
		// The else binds to the inner if, so "" is returned only when no default language is
		// configured. If the default language is also missing from the map, the result is null.
		String text = (String)texts.get(lang);
		if (text == null)
			if (defaultLang != null)
				text = (String)texts.get(defaultLang);
			else
				text = "";
		return text;		
	}
}
