package com.elrovia;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffColorFilter;
import android.os.Environment;

import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.IOException;
import java.io.PrintWriter;
import java.util.Vector;

public class Util {
	
	int height;
	int width;
		
	Util(){
		
	}
	//Devuelve un bitmap redimensionado
	public Bitmap ResizeBitmap(float newWidth, float newHeight,Bitmap bitmap_in){
	
		// The sizes are truncated toward zero. A size below 1 becomes 0, which createScaledBitmap
		// rejects with an exception.
		Bitmap bitmap_out = Bitmap.createScaledBitmap(bitmap_in, (int)newWidth, (int)newHeight, true);
		
			
		return bitmap_out;
	}//ResizeBitmap
	
	public static Bitmap LoadResizedBitmap(float newWidth, float newHeight, int resource ,GView vista){
		Bitmap bitmap_in = BitmapFactory.decodeResource(vista.getResources(), resource);
		Bitmap bitmap_out = Bitmap.createScaledBitmap(bitmap_in, (int)newWidth, (int)newHeight, true);
		
			
		return bitmap_out;		
	}
	
	public static Bitmap Cargar_bitmap(float escala_x, float escala_y, int resource,GView vista) {
		Bitmap bitmap_in = BitmapFactory.decodeResource(vista.getResources(), resource);	
		// escala_x and escala_y are percentages of the original size. A 200 px wide image with
		// escala_x=50 becomes 100 px wide.
		Bitmap bitmap_out = Bitmap.createScaledBitmap(bitmap_in, (int)(bitmap_in.getWidth()*escala_x/100), (int)(bitmap_in.getHeight()*escala_y/100), true);
		return bitmap_out;
	}
	
	public static void Borrar_bitmap(Bitmap bitmap_in){
		// Accepts null. A recycled bitmap must not be drawn again.
		if (bitmap_in != null) bitmap_in.recycle();
	}
	
	public static Bitmap tintImage(Bitmap bitmap, int color) {
	    Paint paint = new Paint();
	    // SRC_IN keeps the source alpha and fills it with the solid color, so the shape stays and
	    // the colors are replaced.
	    paint.setColorFilter(new PorterDuffColorFilter(color, PorterDuff.Mode.SRC_IN));
	    // Returns a new bitmap and leaves the input unchanged.
	    Bitmap bitmapResult = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
	    Canvas canvasResult = new Canvas(bitmapResult);
	    canvasResult.drawBitmap(bitmap, 0, 0, paint);
	    return bitmapResult;
	  }
	
	public Vector<String> Cargar_fichero(String nombre){
			
		// 50 is only the initial capacity. Any number of lines is read.
		Vector<String>vector_temp = new Vector<String>(50);
		
		File dir = Environment.getExternalStorageDirectory();
		//El path donde se guardara es la carpeta de android
		String path = dir.toString();
		
		path = path + "/Android/data/com.Elrovia/save";
		try {
			BufferedReader br = new BufferedReader(new FileReader(path));
			String line;
			while ((line = br.readLine()) != null) {
			   vector_temp.add(line);
			}
			br.close();
			
		} catch (IOException e) {
			// On a read error, the lines read so far are returned. A missing file gives an empty
			// vector.
			e.printStackTrace();
		} 
		return vector_temp;
	}//cargar_fichero
	
	public Boolean Escribir_fichero(String nombre,Vector<String> vector_in){
		//guardamos las lineas en un fichero para ser cargadas mas tarde
		
		File dir = Environment.getExternalStorageDirectory();
		//El path donde se guardara es la carpeta de android
		String path = dir.toString();
		
		// Same fixed path that Cargar_fichero reads, so each element written comes back as one
		// line.
		path = path + "/Android/data/com.Elrovia/save";
		try
		{
			// Overwrites any existing file instead of appending.
			new File(path).getParentFile().mkdirs();
			FileOutputStream fOut = new FileOutputStream(new File(path));
			
			PrintWriter out = new PrintWriter(fOut, true);
			
			for (int contador=0;contador < vector_in.size();contador++){
				out.println(vector_in.elementAt(contador));
			}//for
			
			out.flush();
			out.close();
			fOut.close();
			
		}
		catch(Exception e)
		{
			
			// Any failure is reported as false instead of being thrown.
			return false;
		}//catch
		
		return true;
	}//escribir_fichero
	 
}//class
