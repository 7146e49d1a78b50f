package com.valsavio.raptor;

import com.google.gson.FieldNamingStrategy;

import java.lang.reflect.Field;

/**
 * Naming strategy for Raptor JSON packets
 * 
 * This Field Naming Strategy overrides the default configurations used by Gson serializer.  Specifically, for our needs,
 * we need to strip the prefix from member variables, identified by a lowercase 'm' followed by an upper-case letter.
 * 
 * If the translateName method is passed a field name that is an "m-field" then it will drop that lowercase "m" and
 * lowercase the next character, for example <code>mFieldName</code>  becomes <code>fieldName</code>.
 */
public class RaptorFieldNamingStrategy implements FieldNamingStrategy {

	/**
	 * Determines if an incoming field meets the 
	 * criteria of being prepended by a lower case <code>m</code> and an upper case letter.  If so, it
	 * strips the <code>m</code> and makes the next character lower case.
	 * 
	 * @param f Field instance to be parsed
	 * @return Field name returned as string value
	 */
	@Override
	public String translateName(Field f) {
		String fieldName = f.getName();
		
		// A one-character name "m" throws StringIndexOutOfBoundsException at charAt(1). Names
		// without the prefix pass through unchanged.
		if ((fieldName.indexOf("m") == 0) && Character.isUpperCase(fieldName.charAt(1))) {
			
			/* Here we are refactoring this: mLastName => lastName */
			String first = fieldName.substring(0,2);
			
			// For mLastName, first is "mL", replacing gives "mlastName", and substring(1) gives
			// "lastName". The prefix is treated as a regex, which works here only because it is
			// two letters.
			fieldName = fieldName.replaceFirst(first, first.toLowerCase()).substring(1);
		}
		
		return fieldName;
	}
}
