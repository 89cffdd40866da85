/*
 * Three update stages, declared start, APK download, complete; ordinal() follows this order.
 */
package com.velroVex.PublicApp.Dto;

   public enum CommonStatuses{
        UPDATE_START,APK_DOWNLOAD,UPDATE_COMPLETE
    }
