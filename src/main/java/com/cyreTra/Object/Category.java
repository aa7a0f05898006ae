/*
 * Pairs a numeric id with a category name, and adds a JSON string, a selected value kept as an
 * int, a count and a loaded flag. The constructor sets the id and name through the setters and
 * marks the category as not loaded. JsonData stays null until setJsonData is called.
 */
package com.cyreTra.Object;

public class Category { 
	public static final String COL_CATEGORY = "category";
	private int id = 0;
	private String category = "";
	
	private String JsonData;
	/**
	 * Kept as an int, not a boolean, and this class gives no meaning to particular values.
	 */
	private int Selected = 0;
	private int Count = 0;
	
	private boolean isLoad;
	public Category(int id, String name) {
		setId(id);
		setCategory(name);
		setLoad(false);
	}
	 
	public int getId() {
		return id;
	}
 
	public void setId(int id) {
		this.id = id;
	}
 
	public String getCategory() {
		return category;
	}
 
	public void setCategory(String name) {
		this.category = name;
	}
	
	public void setSelected(int selected){
		this.Selected = selected;
	}
	
	public int getSelected(){
		return this.Selected;
	}
	
	public void setCount(int count){
		this.Count = count;
	}
	
	public int getCount(){
		return this.Count;
	}
	
	public void setJsonData(String jsonData){
		this.JsonData = jsonData;
	}
	
	public String getJsonData(){
		return this.JsonData;
	}
 
	public boolean isLoad() {
		return isLoad;
	}
 
	public void setLoad(boolean isLoad) {
		this.isLoad = isLoad;
	} 
}
