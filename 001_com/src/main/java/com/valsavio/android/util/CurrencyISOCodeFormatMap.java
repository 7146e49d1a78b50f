/*
 * Maps currency codes to number-format pattern strings, held in a static map that the first
 * getFormat call builds; any code not in the map gets a plain grouped, two-decimal pattern.
 */
package com.valsavio.android.util;

import java.util.HashMap;
import java.util.Map;

public class CurrencyISOCodeFormatMap {
	/**
	 * The private constructor blocks instantiation, so getFormat is the only entry point.
	 */
	private CurrencyISOCodeFormatMap() { }
	
	/**
	 * Null until the first getFormat call fills it. getFormat is synchronized, so no caller sees a
	 * map that is still being filled.
	 */
	private static Map<String, String> mValues;
	
	/**
	 * Both the lazy build and the lookup run under the class lock, so no other caller sees the map
	 * half filled or between the containsKey and get calls. Keys match exactly and case matters:
	 * getFormat("USD") returns "$#,###.##", while "usd", an unknown code or null returns
	 * "#,###.##". A null code is safe because a HashMap lookup accepts a null key and none is
	 * stored.
	 */
	public static synchronized String getFormat(String isoCode) {
		// Only the first call pays for building the map; later calls just read it.
		if(mValues == null) {
			initialize();
		}
		
		// This fallback also equals the stored value of many codes below, so a caller cannot tell
		// a listed code with that value from an unlisted one.
		String format = "#,###.##";
		if(mValues.containsKey(isoCode)) {
			format = mValues.get(isoCode);
		}
		return format;
	}
	
	/**
	 * The field is assigned before it is filled, which is only safe because getFormat holds the
	 * class lock for this whole call. A code put twice would keep its last value, since put
	 * replaces.
	 */
	private static void initialize() {
		mValues = new HashMap<String, String>();
		// In these patterns a comma groups thousands, a period marks the decimals and "##" allows
		// two fraction digits; the symbol text is a literal prefix.
		mValues.put("USD", "$#,###.##");
		mValues.put("IEP", "\u00A3#,###.##");
		// These patterns reverse the roles: a period groups, a comma marks the decimals, and the
		// symbol is a suffix after the number.
		mValues.put("BEF", "#.###,## \u20A3");
		mValues.put("ZAR", "R #,###.##");
    	// A pattern with no ".##" has no fraction part, so amounts in it show whole units only.
    	mValues.put("JPY", "\u00A5#,###");
    	mValues.put("AUD", "$#,###.##");
    	mValues.put("CAD", "$#,###.##");
    	mValues.put("DKK", "kr #.###,##");
    	mValues.put("DEM", "#.###,## DM");
    	mValues.put("GBP", "\u00A3#,###.##");
    	mValues.put("ITL", "\u20A4 #.###,##");
    	// Grouping can also use an escaped character or, as in the next line, an apostrophe
    	// instead of a comma or period.
    	mValues.put("NOK", "kr #\u00A0###,##");
    	mValues.put("ATS", "S #.###,##");
    	mValues.put("CHF", "SFr. #'###.##");
    	mValues.put("SEK", "#.###,## kr");
    	mValues.put("ESP", "#.###,## Pts");
    	mValues.put("FIM", "# ###,## mk");
    	mValues.put("FRF", "# ###,## \u20A3");
    	mValues.put("GRD", "#.###,## \u20AF");
    	mValues.put("HKD", "HK$#,###.##");
    	mValues.put("MYR", "RM#,###.##");
    	mValues.put("NLG", "\u0192 #.###,##");
    	mValues.put("NZD", "$#,###.##");
    	mValues.put("PHP", "Php#,###.##");
    	mValues.put("PKR", "Rs#,###.##");
    	mValues.put("PTE", "#.###,## $");
    	
    	// The euro pattern puts its symbol in front but uses a period for grouping and a comma for
    	// the decimals.
    	mValues.put("EUR", "\u20AC #.###,##");
    	mValues.put("SGD", "$#,###.##");
    	mValues.put("THB", "\u0E3F#,###.##"); 
    	mValues.put("CNY", "\uFFE5#,###.##");
    	mValues.put("TWD", "NT$#,###.##");

    	mValues.put("CZK", "# ###,## K\u010D");
    	mValues.put("HUF", "# ###,## Ft");
    	mValues.put("ILS", "\u20AA #,###.##");
    	mValues.put("SKK", "# ###,## Sk");
    	mValues.put("ISK", "#.###,## kr.");
    	mValues.put("KRW", "\u20A9#,###");
    	// These codes store exactly the default pattern, with no currency symbol.
    	mValues.put("UAH", "#,###.##");
    	mValues.put("TRL", "#,###.##");
    	mValues.put("MOP", "#,###.##");
    	mValues.put("PLN", "# ###,## z\u0142");
    	mValues.put("LVL", "#,###.##");
    	mValues.put("EEK", "# ###.## kr");
    	mValues.put("RUB", "# ###,##\u0440.");
    	mValues.put("MXN", "$#,###.##");
    	mValues.put("COP", "$ #.###,##");
    	mValues.put("PEN", "S/. #,###.##");
    	mValues.put("TRY", "#,###.##");
    	mValues.put("CLP", "#,###.##");
    	mValues.put("IDR", "#,###.##");
    	mValues.put("ARS", "#,###.##");
    	mValues.put("XOF", "#,###.##");
    	mValues.put("VEF", "#,###.##");
    	mValues.put("GEL", "#,###.##");
    	mValues.put("XAF", "#,###.##");
    	mValues.put("BRL", "#,###.##");
    	mValues.put("AMD", "#,###.##");
    	mValues.put("VND", "#,###.##");
    	mValues.put("INR", "#,###.##");
    	mValues.put("UYU", "#,###.##");
    	mValues.put("KZT", "#,###.##");
    	mValues.put("KGS", "#,###.##");
    	mValues.put("BGN", "#,###.##");
    	mValues.put("HRK", "#,###.##");
    	mValues.put("LTL", "#,###.##");
    	mValues.put("AED", "#,###.##");
    	mValues.put("RON", "#,###.##");
    	mValues.put("XCD", "#,###.##");
    	mValues.put("ALL", "#,###.##");
    	mValues.put("RSD", "#,###.##");
    	
    	mValues.put("GHC", "\u20A1 #,###.##");
    	mValues.put("GHS", "\u20A1 #,###.##");
    	mValues.put("BOB", "\u20A1 #,###.##");
    	mValues.put("NGN", "#,###.##");
    	mValues.put("MDL", "#,###.##");
    	mValues.put("NAD", "#,###.##");    	
    	
    	// From here on, many patterns have no fraction digits and some end with a space, which
    	// stays part of the returned string.
    	mValues.put("MUR", "\u20A8#,###");
    	mValues.put("CRC", "\u20A1#,###");    	
    	mValues.put("AOA", "Kz#,### ");
    	mValues.put("BWP", "P#,###");
    	mValues.put("CDF", "FC#,### ");
    	mValues.put("CVE", "$#,###");
    	mValues.put("DJF", "Fdj#,###");
    	mValues.put("DZD", "DA#,### ");
    	mValues.put("EGP", "E?#,### ");
    	mValues.put("ERN", "Nfk#,###");
    	mValues.put("ETB", "Br#,### ");
    	mValues.put("GMD", "D#,###");
    	mValues.put("GNF", "FG#,### ");
    	mValues.put("KES", "KSh#,###");
    	mValues.put("KMF", "CF#,### ");
    	mValues.put("LRD", "L$#,### ");
    	mValues.put("LSL", "L#,###");
    	mValues.put("LYD", "LD#,### ");
    	mValues.put("MAD", "#,###.##");
    	mValues.put("MRO", "UM#,### ");
    	mValues.put("MWK", "MK#,### ");
    	mValues.put("MZN", "MT#,### ");
    	mValues.put("RWF", "FRw#,###");
    	mValues.put("SCR", "SR#,### ");
    	mValues.put("SDG", "#,###.##");
    	mValues.put("SZL", "L#,###");
    	mValues.put("TND", "DT?#,###");
    	mValues.put("TZS", "#,###.##");
    	mValues.put("KHR", "\u17DB#,###");
    	mValues.put("MMK", "K#,###");    	    	
    	mValues.put("LAK", "\u20AD#,###");
    	
    	mValues.put("UGX", "#,###.##");
    	mValues.put("DOP", "#,###.##");
    	mValues.put("BAM", "#,###.##");
    	mValues.put("SRD", "#,###.##");
    	mValues.put("AFN", "Afs#,###");
    	mValues.put("AWG", "Afl#,###");
    	mValues.put("AZN", "#,###.##");
    	mValues.put("BBD", "$#,###");
    	// Prefixes written as Unicode escapes are literal text, as in the other patterns.
    	mValues.put("BHD", ".\u062F.\u0628#,###");
    	mValues.put("BIF", "FBu#,###");
    	mValues.put("BMD", "$#,###");
    	mValues.put("BND", "B$#,### ");
    	mValues.put("BSD", "B$#,### ");
    	mValues.put("BTN", "Nu#,### ");
    	mValues.put("BYR", "Br#,### ");
    	mValues.put("BZD", "BZ$#,###");
    	mValues.put("CUP", "$#,###");
    	mValues.put("FJD", "FJ$#,###");
    	mValues.put("FKP", "\u00A3#,###");
    	mValues.put("GIP", "\u00A3#,###");
    	mValues.put("GTQ", "Q#,###");
    	mValues.put("GYD", "$#,###");
    	mValues.put("HTG", "G#,###");
    	mValues.put("IQD", "\u0639.\u062F#,###");
    	mValues.put("IRR", "\u0631\u06CC\u0627\u0644#,###");
    	mValues.put("JMD", "$#,###");
    	mValues.put("JOD", "\u062F\u064A\u0646\u0627\u0631#,###");
    	mValues.put("KPW", "\u20A9#,###");
    	mValues.put("KWD", "\u062F\u064A\u0646\u0627\u0631#,###");
    	mValues.put("KYD", "$#,###");
    	mValues.put("LBP", "\u0644.\u0644#,###");
    	mValues.put("MGA", "Ar#,### ");
    	mValues.put("MKD", "\u0434\u0435\u043D#,###");
    	mValues.put("MNT", "\u20AE#,###");
    	mValues.put("MVR", "Rf#,### ");
    	mValues.put("NIO", "C$#,### ");
    	mValues.put("OMR", "\u0631.\u0639.#,###");
    	mValues.put("PAB", "B/#,### ");
    	mValues.put("PGK", "K#,###");
    	mValues.put("QAR", "\u0631.\u0642#,###");
    	mValues.put("SAR", "\uFDFC\u200E#,### ");
    	mValues.put("SBD", "SI$#,###");
    	mValues.put("SHP", "\u00A3#,###");
    	mValues.put("SLL", "Le#,### ");
    	mValues.put("SOS", "Sh.So.#,###");
    	mValues.put("STD", "Db#,### ");
    	mValues.put("SYP", "\u00A3S#,### ");
    	mValues.put("TJS", "#,###.##");
    	mValues.put("TMT", "T#,###");
    	mValues.put("TOP", "T$#,### ");
    	mValues.put("TTD", "TT$#,###");
    	mValues.put("UZS", "#,###.##");
    	mValues.put("VUV", "#,###.##");
    	mValues.put("WST", "ST#,### ");
    	mValues.put("XPF", "#,###.##");
    	mValues.put("YER", "#,###.##");
    	mValues.put("ZMW", "ZK#,### ");
	}

}
