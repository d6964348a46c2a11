/*
 * Registers the image store library's components in a Koin module as singletons: a store source,
 * two image loaders, a repository backed by two named memory caches, a file cache and four use
 * cases. Every constructor argument is resolved through get(), so the schedulers, Pyng event
 * dispatcher and ready publisher must come from another loaded module. String qualifiers tell
 * apart instances that share a type.
 */
package com.gardatix.phoenix.imagestorelib.di

import com.gardatix.phoenix.imagestorelib.cache.ImageFileCache
import com.gardatix.phoenix.imagestorelib.cache.ImageFileCacheImpl
import com.gardatix.phoenix.imagestorelib.cache.ImageMemoryCacheImpl
import com.gardatix.phoenix.imagestorelib.cache.MediaMemoryCacheImpl
import com.gardatix.phoenix.imagestorelib.imageloader.MediaImageLoader
import com.gardatix.phoenix.imagestorelib.imageloader.PyngImageLoader
import com.gardatix.phoenix.imagestorelib.source.ImageRepository
import com.gardatix.phoenix.imagestorelib.source.ImageRepositoryImpl
import com.gardatix.phoenix.imagestorelib.source.ImageStoreSource
import com.gardatix.phoenix.imagestorelib.source.ImageStoreSourceImpl
import com.gardatix.phoenix.imagestorelib.usecases.QueryImage
import com.gardatix.phoenix.imagestorelib.usecases.QueryImageMetadata
import com.gardatix.phoenix.imagestorelib.usecases.QueryImageWithId
import com.gardatix.phoenix.imagestorelib.usecases.SetImage
import org.koin.android.ext.koin.androidContext
import org.koin.core.module.Module
import org.koin.core.qualifier.named
import org.koin.dsl.module

/**
 * Qualifier names for the two loader singletons; a caller must pass the same name to named() to
 * get the matching loader.
 */
const val PYNG_IMAGE_LOADER = "PYNG_IMAGE_LOADER"
const val MEDIA_IMAGE_LOADER = "MEDIA_IMAGE_LOADER"

/**
 * Qualifier names for the two memory caches that the repository asks for by name.
 */
const val IMAGE_MEMORY_CACHE = "IMAGE_MEMORY_CACHE"
const val MEDIA_MEMORY_CACHE = "MEDIA_MEMORY_CACHE"

val imageStoreLibModule: Module = module {

  // The type argument binds the interface, so callers request ImageStoreSource rather than the
  // implementing class.
  single<ImageStoreSource> {
    ImageStoreSourceImpl(
      get(),
      get(),
      get(named("Pyng event dispatcher")),
      get(named("Pyng ready publisher"))
    )
  }

  single(named(PYNG_IMAGE_LOADER)) {
    PyngImageLoader(
      get(),
      androidContext(),
      get(),
      get(named("MAIN_SCHEDULER")),
      get(named("BACKGROUND_SCHEDULER"))
    )
  }

  single(named(MEDIA_IMAGE_LOADER)) {
    MediaImageLoader(
      get(),
      androidContext(),
      get(),
      get(named("MAIN_SCHEDULER")),
      get(named("BACKGROUND_SCHEDULER"))
    )
  }

  // Both caches are fetched by qualifier, so renaming either constant must be done in both places.
  single<ImageRepository> {
    ImageRepositoryImpl(
      get(),
      get(named(IMAGE_MEMORY_CACHE)),
      get(named(MEDIA_MEMORY_CACHE)),
      get(named("BACKGROUND_SCHEDULER")),
      get(named("Pyng ready publisher"))
    )
  }

  single(named(IMAGE_MEMORY_CACHE)) {
    ImageMemoryCacheImpl(get())
  }

  single(named(MEDIA_MEMORY_CACHE)) {
    MediaMemoryCacheImpl()
  }

  single<ImageFileCache> {
    ImageFileCacheImpl(androidContext())
  }

  single {
    QueryImageMetadata(get())
  }

  single {
    QueryImage(get(), get())
  }

  single {
    QueryImageWithId(get())
  }

  single {
    SetImage(get())
  }
}
