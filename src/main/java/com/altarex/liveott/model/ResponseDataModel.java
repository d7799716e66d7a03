/*
 * Gson fills the public response field from the portal's JSON reply.
 */
package com.altarex.liveott.model;

public class ResponseDataModel {
    public String response;
}
