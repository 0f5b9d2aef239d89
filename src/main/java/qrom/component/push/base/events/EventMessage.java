/*
 * Plain carrier for one event: its ID, a description and a result code set at construction, plus
 * an optional extra payload.
 */
package qrom.component.push.base.events;

public final class EventMessage {
	public EventConstans.ID eventId;
	public String description;
	private int resultCode;
	
	public Object extra;
	
	public EventMessage() {
	}
	
	public EventMessage(EventConstans.ID id, String desc, int code) {
		this.eventId = id;
		this.description = desc;
		this.resultCode = code;
		
		this.extra = null;
	}
}
