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
	
	public final boolean addCustomer(String paramString, CustomersManager.eCustomerType paramECustomerType)
	{
		boolean bool;
		if (StringUtil.isEmpty(paramString))
		{
			bool = false;
		}
		else
		{
			synchronized (this.customersByType){
				List localArrayList =(List)customersByType.get(paramECustomerType.ordinal());
				if (localArrayList == null){
					localArrayList = new ArrayList();
					customersByType.put(paramECustomerType.ordinal(), (localArrayList));
				}
				if (!localArrayList.contains(paramString)){
					localArrayList.add(paramString);
				}
				bool = true;
			}
		}
		return bool;
	}
	
	public final void clearCustomers(CustomersManager.eCustomerType paramECustomerType)
	{
		Object localArrayList;
		synchronized (this.customersByType){
			localArrayList =(List)customersByType.get(paramECustomerType.ordinal());
			if (localArrayList != null){
				((List)localArrayList).clear();
			}
			
		}
	}

	
	public final List getCustomers(CustomersManager.eCustomerType paramECustomerType)
	{
		Object localArrayList;
		synchronized (this.customersByType){
			localArrayList =(List)customersByType.get(paramECustomerType.ordinal());
			
			
		}
		return (List) localArrayList;
	
	}

}
