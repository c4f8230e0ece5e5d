/*
 * Loads a TextureAtlas through the AssetManager in two phases that share the parsed atlas data in
 * a field. getDependencies parses the atlas file, honouring the flip parameter, and returns one
 * Texture descriptor per page, carrying that page's format, mipmap and filter settings. load then
 * attaches each page to its loaded texture, builds the atlas, and pulls the UV edges of every
 * region not marked with a split value inward so they sit just inside whole texels at the
 * configured scale. getDependencies must therefore run before load for the same file, and load
 * clears the shared data once it returns.
 */
package com.jallara;

import com.badlogic.gdx.assets.AssetDescriptor;
import com.badlogic.gdx.assets.AssetLoaderParameters;
import com.badlogic.gdx.assets.AssetManager;
import com.badlogic.gdx.assets.loaders.FileHandleResolver;
import com.badlogic.gdx.assets.loaders.SynchronousAssetLoader;
import com.badlogic.gdx.assets.loaders.TextureLoader.TextureParameter;
import com.badlogic.gdx.files.FileHandle;
import com.badlogic.gdx.graphics.Texture;
import com.badlogic.gdx.graphics.g2d.TextureAtlas;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.AtlasRegion;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.TextureAtlasData;
import com.badlogic.gdx.graphics.g2d.TextureAtlas.TextureAtlasData.Page;
import com.badlogic.gdx.math.MathUtils;
import com.badlogic.gdx.utils.Array;

public class MiniTextureAtlasLoader extends SynchronousAssetLoader<TextureAtlas, MiniTextureAtlasLoader.TextureAtlasParameter> {
 /**
  * Parsed atlas description written by getDependencies and read by load; null outside that pair of
  * calls.
  */
 TextureAtlasData data;
 /**
  * Factor applied to texel coordinates before they are rounded inward; it is also used as a
  * divisor, so zero is not a usable value.
  */
 final float scale;
 
 public MiniTextureAtlasLoader (FileHandleResolver resolver) {
	 // Uses a default scale of 0.8 for the UV inset.
	 this(resolver, 0.8f);
 }

 public MiniTextureAtlasLoader (FileHandleResolver resolver,float scale) {
  super(resolver);
  this.scale = scale;
 }

 @Override
 public TextureAtlas load (AssetManager assetManager, String fileName, FileHandle file, TextureAtlasParameter p) {
  for (Page page : data.getPages()) {
   String source = page.textureFile.path();
   // Backslashes become forward slashes so the lookup key matches the path form the AssetManager
   // stores; get throws if that texture is not loaded.
   source = source.replaceAll("\\\\", "/");
   page.texture = assetManager.get(source, Texture.class);
  }
  
  TextureAtlas atlas = new TextureAtlas(data);
  for(AtlasRegion region : atlas.getRegions()){
	  // Regions carrying a split value, such as nine-patches, keep their original UVs.
	  if(region.findValue("split")!=null) continue;
	  float tw = region.getTexture().getWidth();
	  float th = region.getTexture().getHeight();
	  float u = region.getU();
	  float u2 = region.getU2();
	  float v = region.getV();
	  float v2 = region.getV2();
	  // Example with scale 0.8, tw 1024 and u 0.5: 0.5*1024*0.8 is 409.6, ceil gives 410, plus
	  // 0.3125 is 410.3125, divided by 0.8 is 512.890625, so u becomes about 0.50087, moving the
	  // left edge from texel 512 to about 512.89.
	  float dw = (MathUtils.ceil(u*tw*scale)+0.25f/scale)/scale/tw;
	  // With u2 0.75: 614.4 floors to 614, minus 0.3125 is 613.6875, divided by 0.8 is 767.109375,
	  // so the right edge moves in from 768 to about 767.11.
	  float dr = (MathUtils.floor(u2*tw*scale)-0.25f/scale)/scale/tw;
	  float dt = (MathUtils.ceil(v*th*scale)+0.25f/scale)/scale/th;
	  float db = (MathUtils.floor(v2*th*scale)-0.25f/scale)/scale/th;
	  // Each axis is adjusted on its own, and only when its inset edges would not cross.
	  if(dw<dr){
		   region.setU(dw);
		   region.setU2(dr);
	  }
	  if(dt<db){
		   region.setV(dt);
		   region.setV2(db);
	  }
  }  
  
  // Clears the parsed data, so loading the file again needs a fresh getDependencies call first.
  data = null;
  return atlas;
 }

 @Override
 public Array<AssetDescriptor> getDependencies (String fileName, FileHandle file, TextureAtlasParameter parameter) {
  FileHandle imgDir = file.parent();

  // A null parameter falls back to no vertical flip.
  if (parameter != null)
	  data = new TextureAtlasData(file, imgDir, parameter.flip);
  else {
	  data = new TextureAtlasData(file, imgDir, false);
  }

  data.getRegions();
  
  Array<AssetDescriptor> dependencies = new Array();
  // Each page's descriptor copies its format, mipmap and filter settings so the texture loads with
  // the settings the atlas file declares.
  for (Page page : data.getPages()) {
	  TextureParameter params = new TextureParameter();
	   params.format = page.format;
	   params.genMipMaps = page.useMipMaps;
	   params.magFilter = page.magFilter;
	  params.minFilter = page.minFilter;
	   dependencies.add(new AssetDescriptor(page.textureFile, Texture.class, params));  
   }
  return dependencies;
 }

 /**
  * Loader options; flip is passed to the atlas parser when getDependencies runs.
  */
 static public class TextureAtlasParameter extends AssetLoaderParameters<TextureAtlas> {
  /** whether to flip the texture atlas vertically **/
  public boolean flip = false;

  public TextureAtlasParameter () {}

  public TextureAtlasParameter (boolean flip) {
   this.flip = flip;
  }
 }
}
