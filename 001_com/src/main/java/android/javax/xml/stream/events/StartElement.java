/*
 * An element start event exposing its qualified name, attribute and namespace iterators, lookup of
 * one attribute by qualified name, and prefix resolution.
 */
package android.javax.xml.stream.events;

import java.util.Iterator;

import javax.xml.namespace.NamespaceContext;
import javax.xml.namespace.QName;

public interface StartElement extends XMLEvent {
	
	public QName getName();
  
	public Iterator getAttributes();
  
	public Iterator getNamespaces();
  
	public Attribute getAttributeByName(QName name);
  
	public NamespaceContext getNamespaceContext();
  
	public String getNamespaceURI(String prefix);
}
