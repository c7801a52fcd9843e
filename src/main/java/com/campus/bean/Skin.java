/*
 * Skin entry with name, color, image, thumbnail and checked flag, tagged by AVClassName with the
 * cloud class name Skin.
 */
package com.campus.bean;

import com.avos.avoscloud.AVClassName;

import java.io.Serializable;

@AVClassName("Skin")
public class Skin implements Serializable {

  public String name;
  public String color;
  public String img;
  public String thumb;
  public boolean isChecked;


}
