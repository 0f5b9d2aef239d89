/*
 * Keeps, for each customer type, an insertion-ordered list of distinct non-empty customer strings
 * behind a lazily created process-wide instance. Lists are keyed by the enum's ordinal and are
 * created on the first add. Every read and write locks the map, but getCustomers returns the
 * stored list itself, so a caller using it does so outside that lock.
 */
package qrom.component.push.core;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import qrom.component.push.base.utils.StringUtil;

public class CustomersManager 
{
	public enum eCustomerType {
		TYPE_GUIDIP_USER
	}

	private Map customersByType;
	
	private static CustomersManager instance = null;
	
	public static CustomersManager getInstance()
	{
		if (instance == null){
			synchronized(CustomersManager.class){
				if (instance == null){
					instance = new CustomersManager();
				}
			}
		}
		
		return instance;
	}
	
	private CustomersManager()
	{
		customersByType = new LinkedHashMap();
	}
	
	/**
	 * Returns false only for an empty customer string. A duplicate is not stored again but still
	 * returns true.
	 */
	public final boolean addCustomer(String customer, CustomersManager.eCustomerType type)
	{
		boolean added;
		if (StringUtil.isEmpty(customer))
		{
			added = false;
		}
		else
		{
			synchronized (this.customersByType){
				List customers =(List)customersByType.get(type.ordinal());
				if (customers == null){
					customers = new ArrayList();
					customersByType.put(type.ordinal(), (customers));
				}
				if (!customers.contains(customer)){
					customers.add(customer);
				}
				added = true;
			}
		}
		return added;
	}
	
	public final void clearCustomers(CustomersManager.eCustomerType type)
	{
		Object customers;
		synchronized (this.customersByType){
			customers =(List)customersByType.get(type.ordinal());
			if (customers != null){
				((List)customers).clear();
			}
			
		}
	}

	
	/**
	 * Returns null when nothing was ever added for the type. After clearCustomers it returns an
	 * empty list instead.
	 */
	public final List getCustomers(CustomersManager.eCustomerType type)
	{
		Object customers;
		synchronized (this.customersByType){
			customers =(List)customersByType.get(type.ordinal());
			
			
		}
		return (List) customers;
	
	}

}
