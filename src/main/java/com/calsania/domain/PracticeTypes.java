/*
 * Holds one entry with id, Name, parentID and SortID strings. All four start null, and each getter
 * returns exactly what its setter stored.
 */
package com.calsania.domain;

public class PracticeTypes {
 private String id;
 private String Name;
 private String parentID;
 private String SortID;
public String getId() {
	return id;
}
public String getName() {
	return Name;
}
public String getParentID() {
	return parentID;
}
public String getSortID() {
	return SortID;
}
public void setId(String id) {
	this.id = id;
}
public void setName(String name) {
	Name = name;
}
public void setParentID(String parentID) {
	this.parentID = parentID;
}
public void setSortID(String sortID) {
	SortID = sortID;
}

}
