package com.lorlaria.video;

/**
 * ClassName: Placeholder <br/>
 * Function: 占位类<br/>
 */
public class Placeholder {
}
