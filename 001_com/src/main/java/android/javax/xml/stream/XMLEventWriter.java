/*
 * Declares a sink for XML events that consumes them singly or copies them from a reader. It also
 * offers flush and close for output control, and manages prefix bindings and the namespace context
 * used while writing.
 */
package android.javax.xml.stream;

import android.javax.xml.stream.events.XMLEvent;
import android.javax.xml.stream.util.XMLEventConsumer;

import javax.xml.namespace.NamespaceContext;

public interface XMLEventWriter extends XMLEventConsumer {
  
	public void flush() throws XMLStreamException;
  
	public void close() throws XMLStreamException;
  
	public void add(XMLEventReader reader) throws XMLStreamException;
  
	public void add(XMLEvent event) throws XMLStreamException;
  
	public void setPrefix(String prefix, String uri) throws XMLStreamException;
  
	public void setDefaultNamespace(String uri) throws XMLStreamException;
  
	public void setNamespaceContext(NamespaceContext context)
			throws XMLStreamException;
  
	public NamespaceContext getNamespaceContext();
  
	public String getPrefix(String uri) throws XMLStreamException;
}
