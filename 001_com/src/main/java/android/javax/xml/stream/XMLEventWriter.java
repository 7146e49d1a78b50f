package android.javax.xml.stream;

import android.javax.xml.stream.events.XMLEvent;
import android.javax.xml.stream.util.XMLEventConsumer;

import javax.xml.namespace.NamespaceContext;

/**
 * Consumes StAX events and writes them out; namespace prefixes set here apply to the events added
 * afterwards.
 */
public interface XMLEventWriter extends XMLEventConsumer {
  
	public void flush() throws XMLStreamException;
  
	public void close() throws XMLStreamException;
  
	/**
	 * Adds every event the reader still has, in reader order.
	 */
	public void add(XMLEventReader paramXMLEventReader) throws XMLStreamException;
  
	public void add(XMLEvent paramXMLEvent) throws XMLStreamException;
  
	public void setPrefix(String paramString1, String paramString2) throws XMLStreamException;
  
	public void setDefaultNamespace(String paramString) throws XMLStreamException;
  
	public void setNamespaceContext(NamespaceContext paramNamespaceContext)
			throws XMLStreamException;
  
	public NamespaceContext getNamespaceContext();
  
	public String getPrefix(String paramString) throws XMLStreamException;
}
