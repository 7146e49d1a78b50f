/*
 * A doctype event giving the declaration text, a processed form, notations and entities.
 */
package android.javax.xml.stream.events;

import java.util.List;

public interface DTD extends XMLEvent {
	
  public String getDocumentTypeDeclaration();
  
  public Object getProcessedDTD();
  
  public List getNotations();
  
  public List getEntities();
}
