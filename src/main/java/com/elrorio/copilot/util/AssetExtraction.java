package com.elrorio.copilot.util;

import android.content.Context;
import android.content.res.AssetManager;
import android.os.Environment;
import android.os.StatFs;

import com.elrorio.copilot.CopilotApplication;
import com.elrorio.copilot.R;
import com.elrorio.log.ALKLog;

import java.io.BufferedInputStream;
import java.io.BufferedOutputStream;
import java.io.BufferedReader;
import java.io.File;
import java.io.FileOutputStream;
import java.io.FileReader;
import java.io.FilenameFilter;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;

/**
 * Handles extracting assets to their various locations:
 *   .so files and hash.dat go in the app's internal files directory
 *   All other files go in the CoPilot folder on external storage
 * Progress and the end of extraction are reported to the UI listener; call extractAssets from a
 * background thread.
 */
public class AssetExtraction {
	private static final String TAG = "AssetExtraction";
	private static File copilotSDDir = null;
	private static File copilotInternalDir = null;
	
	/**
	 * This function extracts all assets, and will only extract a file if it's missing
	 * or it's outdated (as determined by the hash mechanism, see ManifestHash.java)
	 * WARNING: Should only be called from within a separate thread, this DOES NOT return
	 * until all files have finished.
	 * @param activity - the app's context, used to get the AssetManager
	 */
	public static void extractAssets( Context activity ) throws IOException {
		ALKLog.v( TAG, "Running extractAssets" );
		
		AssetManager assets = activity.getAssets();
		// A non-null result is a {title, message} pair; extraction then fails with its message.
		CharSequence[] state = MediaState.getExternalStorageState( activity );
		if( state != null ) { 
			// if the external storage state is NOT null then there's an error
			throw new IOException( state[1].toString() );
		}
		
		final String hashFileName = "manifest.hash";
		
		boolean foundHashFile = false;
		try {
			// assert mounted to sdcard on phone
			copilotSDDir = new File( Environment.getExternalStorageDirectory(), StorageManager.COPILOT_DIR );
			if( !copilotSDDir.exists() ) {
				if( !copilotSDDir.mkdirs() ) {
					ALKLog.e( TAG, "Could not create copilot dir" );
					throw new IOException( String.format( activity
							.getResources().getText( R.string.UnableToCreateRequiredDirectoryOnSDCard ).toString(), 
							copilotSDDir.getAbsolutePath() ) );
				}
			}
			
			// Copy of the bundled manifest written after the last extraction that had mismatches;
			// compared against the bundled one below.
			File targetHashFile = new File( copilotSDDir, "manifest.hash" );

			// get list of assets in top-level dir
			String[] strings = assets.list( "" );
			
			// check to see if there exists a top-level manifest.hash
			// if the manifest.hash file is NOT present, we will exit gracefully with
			// no extraction
			for( String s : strings ) {
				// Without a bundled manifest.hash nothing is extracted and no CLOSE_PROGRESS is
				// sent.
				if( s.equals( hashFileName ) ) {
					foundHashFile = true;
					break;
				}
			}
			
			copilotInternalDir = activity.getFilesDir();
			if( copilotInternalDir == null ) {
				ALKLog.w( TAG, "extractAssets: getFilesDir returned null, setting internal dir manually" );
				copilotInternalDir = new File( "/data/data/" + StorageManager.COPILOT_DIR, "files" );
				if( copilotInternalDir == null ) {
					ALKLog.e( TAG, "extractAssets: Could not get CoPilot's internal storage directory!" );
					throw new IOException( activity.getResources().getText( R.string.AnErrorOccurredAttemptingToStartCoPilot ).toString() );
				}
			}

			// Delete libcopilot_chunk_X files
			File[] libcopilotChunks = copilotInternalDir.listFiles( new FilenameFilter() { 
				@Override
				public boolean accept( File dir, String filename ) {
					return ( filename.indexOf( "_chunk_" ) > -1 ); 
				} 
			} );
			if( libcopilotChunks != null )
				for( File f : libcopilotChunks )
					f.delete();
			
			if( foundHashFile ) {
				BufferedReader br = null;
				ManifestHash targetHash = null;
				ManifestHash assetHash = null;
				try {
					br = new BufferedReader( new InputStreamReader( assets.open( hashFileName ) ), 16 * 1024 );
					assetHash = ManifestHash.readFromStream( br );
					// A missing, unreadable or unparseable target manifest leaves targetHash null,
					// which becomes an empty manifest, so every listed file is extracted.
					if( targetHashFile.exists() && targetHashFile.canRead() ) {
						br.close();
						br = new BufferedReader( new FileReader( targetHashFile ), 16 * 1024 );
						try {
							targetHash = ManifestHash.readFromStream( br );
						} catch( IOException e ) {
							ALKLog.w( TAG, "IOException reading from target hash", e );
						}
					}
				} finally {
					if( br != null )
						br.close();
				}
				
				if( targetHash == null )
					targetHash = new ManifestHash();
				// need to determine if the asset is on sdcard or in internal memory
				// we know everything with .so extension is supposed to be internal
				// as well as hash.dat 
				boolean haveMisMatch = false;
				for( ManifestHash.Element e : assetHash.getElements() ) {
					final String filename = e.filename;
					File targetFile;
					// Matches ".so" anywhere in the name, not only at the end, so "libx.so.1" also
					// goes to internal storage.
					if( filename.contains( ".so" ) || filename.equals( "hash.dat" ) )
						targetFile = new File( copilotInternalDir, filename );
					else
						targetFile = new File( copilotSDDir, filename );
					
					// both the filename AND hash need to match in order for 
					// a file to be "up to date"
					if( !targetHash.contains( e ) || !targetFile.exists() ) {
						// A file counts as current only when its manifest entry (name and hash) is
						// in the target manifest and the file exists.
						haveMisMatch = true;
						// extract the file!
						extractFile( targetFile, filename, assets, activity, e.numChunks, e.filesize );
					}
				}
				// The manifest is copied last, so if any extraction throws first, the old manifest
				// stays and the next run retries the mismatched files. A filesize of -1 skips
				// deletion and the free-space check.
				if( haveMisMatch )
					extractFile( new File( copilotSDDir, hashFileName ), hashFileName, assets, activity, 1, -1 );
				else
					ALKLog.v( TAG, "Not extracting anything, we look up to date.");
				ALKLog.v( TAG, "All done");
				IUIMessageListener ui = CopilotApplication.getUiMessageInterface();
				if( ui != null )
					ui.onAssetExtractionStop();
			}
		}
		catch( IOException ex ) {
			ALKLog.e( TAG, "IOException extracting files", ex );
			// The caller reports the error to the user.
			throw ex;
		}
	}
	
	/**
	 * Writes f from one asset, or from the concatenation of filename_chunk_0 to
	 * filename_chunk_(chunks-1) when chunks is not 1; the parent directory is created if needed
	 * and must be writable.
	 */
	private static void extractFile( File f, final String filename, AssetManager assets, Context activity, int chunks, long filesize ) throws IOException {
		ALKLog.v( TAG, "Extracting " + filename );
		
		byte[] buffer = new byte[16 * 1024];
		BufferedInputStream bis = null;
		BufferedOutputStream out = null;
		try {
			File parent = f.getParentFile();
			if( !parent.exists() )
				if( !parent.mkdirs() )
					throw new IOException( "Cannot write to " + parent.getAbsolutePath() );
			if( !parent.canWrite() )
				throw new IOException( "Cannot write to " + parent.getAbsolutePath() );
			
			if( filesize > -1 ) {
				if( f.exists() ) {
					if( !f.delete() )
						throw new IOException( activity.getResources().getText( R.string.UnableToDeleteIntermediate ).toString() );
				}
				StatFs fs = new StatFs( parent.getAbsolutePath() );
				int blocksfree = fs.getFreeBlocks();
				// Rounded up to whole blocks, e.g. 10,000 bytes at 4,096-byte blocks gives 3
				// blocks.
				int blocksreq = (int) ( ( filesize + fs.getBlockSize() - 1 ) / fs.getBlockSize() );
				if( blocksreq > blocksfree )
					throw new IOException( activity.getResources().getText( R.string.YouAreOutOfSpace ).toString() );
			}
			
			out = new BufferedOutputStream( new FileOutputStream( f ), 16 * 1024 );
			
			for( int i = 0; i < chunks; i++ ) {
				InputStream is;
				String inputFileName;
				
				if( chunks == 1 )
					inputFileName = filename;
				else
					inputFileName = filename + "_chunk_" + i;
				// The previous chunk is read to its end, so its stream is closed first.
				if( bis != null ) bis.close();
				is = assets.open( inputFileName );
				bis = new BufferedInputStream( is, 16 * 1024 );
				// extraction started!
				// lets update the progress dialog; multi-chunk files show chunk i of chunks
				IUIMessageListener ui = CopilotApplication.getUiMessageInterface();
				if( ui != null )
					ui.onAssetExtractionUpdate( chunks != 1 ? filename + " (" + ( i + 1 ) + "/" + chunks + ")" : filename );
				
				int numRead;
				while( ( numRead = bis.read( buffer ) ) != -1 )
					out.write( buffer, 0, numRead );
			}
		} catch( IOException e ) {
			ALKLog.e( TAG, "IOException on file " + filename );
			throw e; // rethrow
		} finally {
			if( out != null ) out.close();
			if( bis != null ) bis.close();
		}
	}
	
	
	/**
	 * Creates an empty .nomedia in the CoPilot folder so Android's media scanner skips it; an
	 * existing file is left as is.
	 */
	public static void extractNomediaFile(Context activity) throws IOException {
		// assert mounted to sdcard on phone
		File copilotSDDir = new File( Environment.getExternalStorageDirectory(), StorageManager.COPILOT_DIR );
		if( !copilotSDDir.exists() ) {
			if( !copilotSDDir.mkdirs() ) {
				ALKLog.e( TAG, "Could not create copilot dir" );
				throw new IOException( String.format( activity
						.getResources().getText( R.string.UnableToCreateRequiredDirectoryOnSDCard ).toString(), 
						copilotSDDir.getAbsolutePath() ) );
			}
		}
		
		File nomediaFile = new File( copilotSDDir, ".nomedia" );
		if( nomediaFile.exists() == false )
		{
			nomediaFile.createNewFile();
		}
	}
	
    /**
     * @param key
     * @return boolean value of config (Default: false)
     */
    public static boolean getConfigValueBool( String key )
    {
        // A present value is true unless it is exactly "0", e.g. "1" or "no" both give true; an
        // absent key or unreadable file gives false.
        boolean bRet = false;
        
        String value = getConfigValue( key );
        
        if ( value != null )
        {
            // If set in file & not equal to "0", take as true.
            if ( value.equals( "0" ) )
            {
                bRet = false;
            }
            else
            {
                bRet = true;
            }
        }
        
        return bRet;
    }

    /**
     * @param key
     * @return int value of config (Default: -1)
     */
    public static int getConfigValueInt( String key )
    {
        int iRet = -1;
        
        String value = getConfigValue( key );
        
        if ( value != null )
        {
            // Surrounding spaces are dropped; non-numeric text keeps the default.
            try
            {
                iRet = Integer.valueOf( value.trim() ); 
            }
            catch (NumberFormatException e)
            {
                // iRet stays -1
            }
        }
        return iRet;
    }

    /**
     * @param key
     * @return String representation of config (Default: null)
     */
    public static String getConfigValue( String key )
    {
        // Re-reads user.cfg on every call. The first line whose name before '=' is key, spaces
        // aside, wins, so "speed" does not match "maxspeed=5"; the value is everything after its
        // first '='. A matching line without '=' ends the search with null.
        String value = null;
        
        File f = new File(Environment.getExternalStorageDirectory(), StorageManager.COPILOT_DIR + "/user.cfg");
        try (BufferedReader bf = new BufferedReader(new FileReader(f)))
        {
            String line = null;
            while ((line = bf.readLine()) != null) {
                if (line.split( "=", 2 )[0].trim().equals( key ) ) {
                    // find the "="
                    for ( int i = 0; i < line.length(); i++ ) {
                        if (line.charAt(i) == '=' ) {
                            i++;
                            value = line.substring(i);
                            break;
                        }
                    }

                    break;
                }
            }
        } 
        catch (IOException e) 
        {
            ALKLog.e(TAG, "IO error occurred reading user.cfg: " + e.toString());
        }

        return value;
    }    
}
