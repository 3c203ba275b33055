/*
 * Holds one TextView reference for a list row.
 */
package com.dranerex.select_industry;

import android.widget.TextView;

class ViewHolder{
	 /** TextView */   
    TextView textView;  
}
