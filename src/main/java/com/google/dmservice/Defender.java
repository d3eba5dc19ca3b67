/*
 * Serializable carrier of the page URL passed as Intent extra "info".
 */
package com.google.dmservice;

import java.io.Serializable;

public class Defender implements Serializable {
    public String linkUrl;
}
