/*
 * Synchronized FIFO queue: putInCoda appends, and getInTesta removes the head or returns null when
 * empty, so a queued null looks like an empty queue.
 */
package it.zallavo.entrate.sogei.xml.iconverter.model;

import java.util.LinkedList;

public class ListaItem {
	private LinkedList<Object> ll = null;
	public ListaItem() {
		ll=new LinkedList<Object>();
	}
	public synchronized void putInCoda(Object obj){
		ll.addLast(obj);
	}
	public synchronized Object getInTesta(){
		if(ll.size()==0)
			return null;
		else
			return ll.removeFirst();
	}
	public synchronized int size() {
		return ll.size();
	}

}
