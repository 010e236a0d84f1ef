/*
 * Holds one page of query results: a list of EmrInstanceBO items plus an item count, page number,
 * page count and page size, exposed by index to ksoap2 SOAP serialization. register maps the
 * pageEmrInstanceVO element and also registers EmrInstanceBO on the same envelope, so nested items
 * can be built as that class while a response is parsed. setProperty appends list items one call
 * at a time through addEmrInstanceBO, so the list grows in arrival order rather than being
 * replaced.
 */
package com.cysaria.ksoap.client.abp.entity;

import java.util.ArrayList;
import java.util.Hashtable;
import java.util.List;

import org.ksoap2.serialization.PropertyInfo;
import org.ksoap2.serialization.SoapSerializationEnvelope;

public class PageEmrInstanceVO extends BaseObject {

        /**
         * Null until the first item is added or setData is called.
         */
        private List<EmrInstanceBO> data;
        private int itemCount;
    private int page;
    private int pageCount;
    private int pageSize;
	    
	    public List<EmrInstanceBO> getData() {
	            return data;
	    }
	
	    public void setData(List<EmrInstanceBO> data) {
	            this.data = data;
	    }
	    
	    public int getItemCount() {
	            return itemCount;
	    }

	    public void setItemCount(int itemCount) {
	            this.itemCount = itemCount;
	    }

	    public int getPage() {
	            return page;
	    }
	
	    public void setPage(int page) {
	            this.page = page;
	    }
	
	    public int getPageCount() {
	            return pageCount;
	    }
	
	    public void setPageCount(int pageCount) {
	            this.pageCount = pageCount;
	    }
	
	    public int getPageSize() {
	            return pageSize;
	    }
	
	    public void setPageSize(int pageSize) {
	            this.pageSize = pageSize;
	    }
	         
	    /**
	     * Creates the list lazily on the first add, so a page with no items keeps data null.
	     * Duplicates and null elements are appended as given.
	     */
	    public void addEmrInstanceBO(EmrInstanceBO e){
	            if(data==null){
	                    data=new ArrayList<EmrInstanceBO>();
	            }
	            data.add(e);
	    }
	    
		@Override
		public void register(SoapSerializationEnvelope envelope) {
		        envelope.addMapping("http://ws.service.example", "pageEmrInstanceVO", getClass());
		        // Registering the item type here means callers only need to register the page
		        // class.
		        new EmrInstanceBO().register(envelope);
		}
		
		/**
		 * Index 1 returns the whole list object, while setProperty at index 1 takes single items.
		 * The int fields come back boxed as Integer, and indexes outside 0 to 4 give null.
		 */
		@Override
		public Object getProperty(int index) {
		
		        Object result = null;
		        switch (index) {
		        case 0: result=getItemCount();
		                break;
		        case 1: result=getData();
		                break;
		        case 2: result=getPage();
		                break;
		        case 3: result=getPageCount();
		                break;
		        case 4: result=getPageSize();
		                break;
		        default: break;
		        }
		
		        return result;
		}
		
		@Override
		public int getPropertyCount() {
		        return 5 ;
		}
		
		/**
		 * Integer slots parse the text form, for example "20" gives 20. Other text throws
		 * NumberFormatException, and a null value throws NullPointerException.
		 */
		@Override
		public void setProperty(int index, Object value) {
		        switch(index){
		        case 0:
		                setItemCount(Integer.parseInt(value.toString()));
		                break;
		        case 1:
		                // Each call casts one value to EmrInstanceBO and appends it, so the value
		                // must already be built as that class; anything else throws
		                // ClassCastException.
		                addEmrInstanceBO((EmrInstanceBO)value);
		                break;
		        case 2:
		                setPage(Integer.parseInt(value.toString()));
		                break;
		        case 3:
		                setPageCount(Integer.parseInt(value.toString()));
		                break;
		        case 4:
		                setPageSize(Integer.parseInt(value.toString()));
		                break;
		        }
		}
		
		@SuppressWarnings("unchecked")
		@Override
		public void getPropertyInfo(int index, Hashtable properties, PropertyInfo info) {
		        // Integer is the default, so only slot 1 overrides it, with the item class as its
		        // type.
		        info.type = PropertyInfo.INTEGER_CLASS;
		        switch (index) {
		        case 0:
		                info.name = "itemCount";
		                break;
		        case 1:
		                info.name = "data";
		                info.type = EmrInstanceBO.class;
		                break;
		        case 2:
		                info.name = "page";
		                break;
		        case 3:
		                info.name = "pageCount";
		                break;
		        case 4:
		                info.name = "pageSize";
		                break;
		        }
		}

}
