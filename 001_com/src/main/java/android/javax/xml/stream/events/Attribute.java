/*
 * An attribute event exposing its qualified name, value, DTD type and specified flag.
 */
package android.javax.xml.stream.events;

import javax.xml.namespace.QName;

public interface Attribute extends XMLEvent {
	
  public QName getName();
  
  public String getValue();
  
  public String getDTDType();
  
  public boolean isSpecified();
}
