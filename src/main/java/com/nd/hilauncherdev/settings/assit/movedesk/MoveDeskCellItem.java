/*
 * Wraps one launcher favorites row held in a ContentValues, plus optional child rows, and exposes
 * typed getters and setters for its columns. Getters fall back to -1 for numbers, "" for strings,
 * 0 for iconType and null for icon only when values itself is null, and setters then do nothing.
 * Equality is by the _id column, which the controller's checked list relies on.
 */
package com.nd.hilauncherdev.settings.assit.movedesk;

import android.content.ContentValues;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class MoveDeskCellItem{
	
	public ContentValues values;
	/**
	 * Child rows, each a ContentValues, as copy expects.
	 */
	public List children;
	
	/**
	 * Read by MoveDeskController when placing items: a type-4 item is placed only when this is
	 * true.
	 */
	public boolean sticky = false;
	//标记该数据
	public int flag = 0;
	
	public long getId(){
		// With values present the column must exist: getAsLong returns null for a missing key and
		// unboxing it throws NullPointerException; the int getters behave the same way.
		return values == null ? -1 : values.getAsLong("_id");
	}
	public String getTitle(){
		return values == null ? "" : (values.getAsString("title") == null ? "" : values.getAsString("title"));
	}
	
	public void setTitle(String title){
		if(values != null)
			values.put("title", title);
	}
	
	public int getContainer(){
		return values == null ? -1 : values.getAsInteger("container");
	}
	public int getCellX(){
		return values == null ? -1 : values.getAsInteger("cellX");
	}
	public int getCellY(){
		return values == null ? -1 : values.getAsInteger("cellY");
	}
	
	public int getSpanX(){
		return values == null ? -1 : values.getAsInteger("spanX");
	}
	public int getSpanY(){
		return values == null ? -1 : values.getAsInteger("spanY");
	}
	
	public void setCellX(int cellX){
		if(values != null)
			values.put("cellX", cellX);
	}
	public void setCellY(int cellY){
		if(values != null)
			values.put("cellY", cellY);
	}
	
	public void setSpanX(int spanX){
		if(values != null)
			values.put("spanX", spanX);
	}
	public void setSpanY(int spanY){
		if(values != null)
			values.put("spanY", spanY);
	}
	
	public void setScreen(int screen){
		if(values != null)
			values.put("screen", screen);
	}
	
	public int getItemType(){
		return values == null ? -1 : values.getAsInteger("itemType");
	}
	public String getIntent(){
		return values == null ? "" : (values.getAsString("intent") == null ? "" : values.getAsString("intent"));
	}
	public int getIconType(){
		return values == null ? 0 : values.getAsInteger("iconType");
	}
	public byte[] getIcon(){
		return values == null ? null : values.getAsByteArray("icon");
	}
	public String getIconPackage(){
		return values == null ? "" : (values.getAsString("iconPackage") == null ? "" : values.getAsString("iconPackage"));
	}
	public String getIconResource(){
		return values == null ? "" : (values.getAsString("iconResource") == null ? "" : values.getAsString("iconResource"));
	}
	public int getScreen(){
		return values == null ? -1 : values.getAsInteger("screen");
	}
	public int getAppWidgetId(){
		return values == null ? -1 : values.getAsInteger("appWidgetId");
	}
	public void setAppWidgetId(int id){
		if(values != null)
			values.put("appWidgetId", id);
	}
	public String getUri(){
		return values == null ? "" : (values.getAsString("uri") == null ? "" : values.getAsString("uri"));
	}
	
	public boolean isFolder(){
		final int itemType = getItemType();
		// The same three folder types that MoveDeskBinder turns into FolderInfo.
		return itemType == 2
		|| itemType == 2029
		|| itemType == 2030;
	}
	
	public MoveDeskCellItem copy(){
		final MoveDeskCellItem copy = new MoveDeskCellItem();
		
		// The ContentValues copy constructor copies the mappings, so setters on the copy don't
		// change this item; child rows are copied one by one, and a null children list stays null.
		copy.values = new ContentValues(values);
		
		if(children != null){
			List copyChildren = new ArrayList();
			for(ContentValues v: (List<ContentValues>)children){
				copyChildren.add(new ContentValues(v));
			}
			
			copy.children = copyChildren;
		}
		
		return copy;
	}
	
	@Override
	public boolean equals(Object obj) {
		if(obj == null || !(obj instanceof MoveDeskCellItem)) return false;
		
		try{
			MoveDeskCellItem item = (MoveDeskCellItem)obj;
			
			// Two items are equal when their _id values match; a null values map or a missing _id
			// throws, is caught, and falls back to Object identity.
			return item.values.getAsLong("_id") - values.getAsLong("_id") == 0;
			
		}catch(Exception e){
			
		}
		
		return super.equals(obj);
	}
	
	@Override
	public String toString() {
		// Shows the title and spans when the title is non-empty, otherwise the default Object
		// text; spanX and spanY must then be present.
		if(values != null){
			final String title = values.getAsString("title");
			final int spanX = values.getAsInteger("spanX");
			final int spanY = values.getAsInteger("spanY");
			if(!TextUtils.isEmpty(title)){
				return title + "--> " + "spanX:" + spanX + " spanY:" + spanY;
			}
		}
		
		return super.toString();
	}
}
