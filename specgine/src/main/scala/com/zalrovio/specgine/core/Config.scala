package com.zalrovio.specgine.core

/* Config item types */
trait Config extends Any
