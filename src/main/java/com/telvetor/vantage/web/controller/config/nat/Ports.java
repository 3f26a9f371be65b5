/*
 * Holds a start and end port plus a usage count, and orders ranges so that any two ranges that
 * overlap or touch compare as equal.
 */
package com.telvetor.vantage.web.controller.config.nat;

/**
 * A port range with a usage count.
 */
public class Ports implements java.lang.Comparable {
	public Ports(Integer start, Integer end) {
		this.startPort = start;
		this.endPort = end;
	}

	// overlapping ranges compare as equal
	public int compareTo(java.lang.Object obj) {
		if (obj instanceof Ports) {
			Ports port = (Ports) obj;

			// Example: [1,5] against [6,9] returns -1, while [1,7] against [6,9] falls through to
			// 0 because both contain 6 and 7.
			if(this.startPort.intValue()<port.getStartPort().intValue()){
				if(this.endPort.intValue() < port.getStartPort().intValue())
					return -1;
			}
			else if(this.startPort.intValue()>port.getEndPort().intValue()){
				return 1;
			}
			return 0;
		}
		else {
			// Any argument that is not a Ports, including null, which fails instanceof, ends here.
			throw new ClassCastException(
					"compaareTO parameter is not Port type can not be compared!");
		}

	}
	public Integer getStartPort(){
		return startPort;
	}
	public Integer getEndPort(){
		return endPort;
	}

	/**
	 * Increments the count.
	 */
	public void addCount() {
		count++;
	}

	/**
	 * @return the count
	 */
	public int getCount() {
		return count;
	}
	private Integer startPort = new Integer(0), endPort = new Integer(0);
	private int count = 0;
}
