/*
 * Converts image store objects received over RPC into this library's model, and maps image formats
 * in both directions. An RpcImageList becomes an ImageList by passing each RpcImageMetadata
 * through toImageMetadata, which converts its format with toImageFormatType. toRpcImageFormatType
 * gives the reverse format mapping for outgoing values.
 */
package com.gardatix.phoenix.imagestorelib.mapper

import com.gardatix.phoenix.crestronwrapper.rpcbjects.imagestore.model.RpcImageFormatType
import com.gardatix.phoenix.crestronwrapper.rpcbjects.imagestore.model.RpcImageList
import com.gardatix.phoenix.crestronwrapper.rpcbjects.imagestore.model.RpcImageMetadata
import com.gardatix.phoenix.imagestorelib.model.ImageFormatType
import com.gardatix.phoenix.imagestorelib.model.ImageList
import com.gardatix.phoenix.imagestorelib.model.ImageMetadata

/**
 * A null images list becomes an empty list, so callers never get null, and the revstamp is copied
 * unchanged.
 */
fun RpcImageList.toImageList(): ImageList =
    ImageList(
        images = this.images?.map { it.toImageMetadata() } ?: emptyList(),
        imageListRevstamp = this.imageListRevstamp
    )

fun List<RpcImageMetadata>.toImages(): List<ImageMetadata> =
    this.map { it.toImageMetadata() }

/**
 * pyngUUID is not passed here, so it keeps its null default.
 */
fun RpcImageMetadata.toImageMetadata(): ImageMetadata =
    ImageMetadata(
        imageId = this.imageId,
        imageKey = this.imageKey,
        format = this.format.toImageFormatType(),
        variant = this.variant,
        width = this.width,
        height = this.height,
        hash = this.hash,
        readOnly = this.readOnly
    )

/**
 * Both when blocks are expressions and must stay exhaustive, so a new constant in either enum
 * needs a branch here and in the reverse mapping.
 */
fun RpcImageFormatType.toImageFormatType(): ImageFormatType =
    when (this) {
        RpcImageFormatType.UNINITIALIZED -> ImageFormatType.UNINITIALIZED
        RpcImageFormatType.JPG -> ImageFormatType.JPG
        RpcImageFormatType.PNG -> ImageFormatType.PNG
        RpcImageFormatType.PDF -> ImageFormatType.PDF
        RpcImageFormatType.SVG -> ImageFormatType.SVG
    }

fun ImageFormatType.toRpcImageFormatType(): RpcImageFormatType =
    when (this) {
        ImageFormatType.UNINITIALIZED -> RpcImageFormatType.UNINITIALIZED
        ImageFormatType.JPG -> RpcImageFormatType.JPG
        ImageFormatType.PNG -> RpcImageFormatType.PNG
        ImageFormatType.PDF -> RpcImageFormatType.PDF
        ImageFormatType.SVG -> RpcImageFormatType.SVG
    }
