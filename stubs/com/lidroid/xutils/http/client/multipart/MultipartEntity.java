// A stand-in for the outside multipart entity, written from its callers: httpmime does the work.
package com.lidroid.xutils.http.client.multipart;

public class MultipartEntity extends org.apache.http.entity.mime.MultipartEntity {
}
