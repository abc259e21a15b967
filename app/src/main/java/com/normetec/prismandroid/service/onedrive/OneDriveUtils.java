/*
 * Fetches the folder tree of one site's document library from Microsoft Graph, using an app-only
 * token obtained through MSAL's client-credential flow, and keeps the result as a cached tree.
 * getInstance loads the site, client, authority and delay settings once. getRoot then serves the
 * cached rootFolder until its expiry passes, and otherwise calls getFolder on the drive root.
 * getFolder calls getToken for each request, recurses into subfolders when asked, and grafts each
 * fetched folder into the cached tree through updateRootFolder. The remaining static helpers
 * search that tree, handle two-part values joined by '|', and classify files by extension.
 */
package com.normetec.prismandroid.service.onedrive;

import android.util.Log;

import com.fasterxml.jackson.databind.DeserializationFeature;
import com.fasterxml.jackson.databind.ObjectMapper;
import com.normetec.prismandroid.PrismApplication;
import com.normetec.prismandroid.R;
import com.normetec.prismandroid.vue.util.PrismUtils;
import com.normetec.prismcentral.beans.onedrive.PrismOneDriveFile;
import com.normetec.prismcentral.beans.onedrive.PrismOneDriveFolder;
import com.microsoft.aad.msal4j.ClientCredentialFactory;
import com.microsoft.aad.msal4j.ClientCredentialParameters;
import com.microsoft.aad.msal4j.ConfidentialClientApplication;
import com.microsoft.aad.msal4j.IAuthenticationResult;
import com.microsoft.aad.msal4j.IClientSecret;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.Collections;
import java.util.Set;
import java.util.concurrent.CompletableFuture;

public class OneDriveUtils

{

    /**
     * Lazily created by getInstance. The constructor only loads the static settings below, so all
     * callers share them.
     */
    private static OneDriveUtils INSTANCE = null;

    private static String SITE_ID = "SITE_ID_PLACEHOLDER";
    private static String CLIENT_ID = "CLIENT_ID_PLACEHOLDER";
    private static String AUTHORITY = "https://login.microsoftonline.com/TENANT_ID_PLACEHOLDER/";
    private static String CLIENT_SECRET = "CLIENT_SECRET_PLACEHOLDER";
    /**
     * The '.default' scope asks for the permissions granted to the application itself, as the
     * client-credential flow requires.
     */
    private static Set<String> SCOPE = Collections.singleton("https://graph.microsoft.com/.default");
    private static String TAG = "OneDriveUtils";

    /**
     * Holds the current bearer token and the epoch millisecond at which it expires. A validity of
     * -1 makes getToken fetch a new token, and both values are reset together on failure.
     */
    private static String TOKEN = "";
    private static long TOKEN_VALIDITY = -1;

    /**
     * Cached tree returned by getRoot; getFolder replaces matching subtrees in it after every
     * successful fetch.
     */
    private static PrismOneDriveFolder rootFolder = new PrismOneDriveFolder();
    /**
     * Cache lifetime in milliseconds for fetched folders; the default of 5 minutes gives 300000.
     */
    static private int VALIDITY_DELAY = 5 * 60 * 1000;

    /**
     * Overwrites the static defaults with values from preferences, falling back to string
     * resources. The client secret is not shipped in the package: it comes from the preference
     * alone. It only runs once, from getInstance, so later preference changes are not picked up.
     */
    private OneDriveUtils() {
        SITE_ID = PrismUtils.getString("OneDriveSiteId"
                , PrismApplication.getContext().getResources().getString(R.string.ONE_DRIVE_SITE_ID)
        );
        CLIENT_ID = PrismUtils.getString("OneDriveClientId"
                , PrismApplication.getContext().getResources().getString(R.string.ONE_DRIVE_CLIENT_ID)
        );
        AUTHORITY = "https://login.microsoftonline.com/"+PrismUtils.getString("OneDriveAuthorityId"
                    , PrismApplication.getContext().getResources().getString(R.string.ONE_DRIVE_AUTHORITY_ID)
        )+"/";
        CLIENT_SECRET = PrismUtils.getString("OneDriveClientSecret", "");
        VALIDITY_DELAY = PrismUtils.getInt("OneDriveValidityDelay", 5) * 60 * 1000;
    }

    /**
     * Synchronized so that two first callers cannot both run the constructor and reload the
     * settings.
     */
    public synchronized static OneDriveUtils getInstance() {
        if (INSTANCE == null) {
            INSTANCE = new OneDriveUtils();
        }
        return INSTANCE;
    }

    /**
     * Reuses TOKEN until its expiry time is past, then blocks on acquireToken. A failed
     * acquisition leaves an empty token and validity -1, so the request that triggered it goes out
     * with a bare 'Bearer ' header and the next call retries.
     */
    private static String getToken() {
        if (TOKEN_VALIDITY < System.currentTimeMillis()) {
            try {
                IAuthenticationResult result = acquireToken();

                TOKEN = result.accessToken();
                TOKEN_VALIDITY = result.expiresOnDate().getTime();
                System.out.println(TOKEN_VALIDITY);
                System.out.println(System.currentTimeMillis());
                System.out.println(TOKEN_VALIDITY - System.currentTimeMillis());
            } catch (Exception e) {
                TOKEN = "";
                TOKEN_VALIDITY = -1;
                e.printStackTrace();
            }
        }
        return TOKEN;
    }

    /**
     * downloadAll only matters once the cache has expired: a cached tree built without recursion
     * is returned as it is, even when downloadAll is true. A failed fetch is retried on every
     * later call.
     */
    public synchronized PrismOneDriveFolder getRoot(Boolean downloadAll) throws Exception {
        Log.d(TAG, "expire : "+rootFolder.getExpire()+" > ? "+System.currentTimeMillis());
        if(rootFolder.getExpire() > System.currentTimeMillis()){
            Log.d(TAG, "recup cache");
        }else {
            Log.d(TAG, "recup cloud");
            rootFolder = getFolder("", "", 0,downloadAll);
        }
        return rootFolder;
    }

    /**
     * Lists the children of one drive item and turns them into a PrismOneDriveFolder keyed by item
     * id. An empty driveId selects the site's default drive root and ignores folderId; otherwise
     * driveId and folderId name the item. profondeur only sets how many dashes prefix the console
     * lines: at depth 2, a folder 'Docs' with 3 children prints '--Docs(3)'.
     */
    public synchronized PrismOneDriveFolder getFolder(String driveId, String folderId, int profondeur,boolean downloadAll) throws Exception {

        PrismOneDriveFolder folder = new PrismOneDriveFolder();

        String strURL = "";
        if ("".equals(driveId)) {
            strURL = "https://graph.microsoft.com/v1.0/sites/" + SITE_ID + "/drive/root/children";
        } else {
            strURL = "https://graph.microsoft.com/v1.0/sites/" + SITE_ID + "/drives/" + driveId + "/items/" + folderId + "/children";
        }
        System.out.println(strURL);

        URL url = new URL(strURL);

        HttpURLConnection conn = (HttpURLConnection) url.openConnection();
        conn.setRequestMethod("GET");
        conn.setRequestProperty("Content-Type", "application/json");
        conn.setRequestProperty("Accept", "application/json");
        conn.setRequestProperty("Authorization", "Bearer " + getToken());
        conn.setDoInput(true);
        conn.setUseCaches(false);
        conn.connect();

        boolean isError = false;
        BufferedReader in = null;
        // Codes from 100 to 399 are read as success. Any other code reads the error stream, if
        // any, and returns an empty folder with no expiry set.
        if (100 <= conn.getResponseCode() && conn.getResponseCode() <= 399) {
            isError = false;
            in = new BufferedReader(new InputStreamReader(conn.getInputStream()));
        } else {
            isError = true;
            if (conn.getErrorStream() == null) return folder;
            in = new BufferedReader(new InputStreamReader(conn.getErrorStream()));
        }

        StringBuilder retour = new StringBuilder();
        String inputLine;
        while ((inputLine = in.readLine()) != null) {
            retour.append(inputLine);
        }
        in.close();

        if(isError){
            Log.e(TAG, retour.toString());
            return folder;
        } else {
            ObjectMapper objectMapper = new ObjectMapper();
            // Unknown JSON properties are ignored, so response fields that the OneDriveFolder
            // classes do not declare don't fail the parse.
            objectMapper.configure(DeserializationFeature.FAIL_ON_UNKNOWN_PROPERTIES, false);

            OneDriveFolder retourOD = objectMapper.readValue(retour.toString(), OneDriveFolder.class);

            folder.setSiteId(SITE_ID);
            folder.setFolderId(folderId);
            for (Value v : retourOD.value) {
                // An item becomes a subfolder when it has a folder facet and a file when it has a
                // file facet; the two checks are independent.
                if (v.folder != null) {
                    String str = "";
                    for (int i = 0; i < profondeur; i++) {
                        str += "-";
                    }
                    str += v.name + "(" + v.folder.childCount + ")";
                    System.out.println(str);
                    PrismOneDriveFolder f = new PrismOneDriveFolder();
                    // Without downloadAll, or for an empty folder, the child is an empty shell
                    // holding only its ids and name, with no expiry. A later getFolder call with
                    // its drive and item id fills it.
                    if (v.folder.childCount > 0 && downloadAll) {
                        f = getFolder(v.parentReference.driveId, v.id, profondeur + 1,downloadAll);
                    }
                    f.setSiteId(SITE_ID);
                    f.setDriveId(v.parentReference.driveId);
                    f.setFolderName(v.name);
                    f.setFolderId(v.id);
                    f.setParentId(folderId);
                    folder.getFoldersMap().put(v.id, f);
                }
                if (v.file != null) {
                    String str = "";
                    for (int i = 0; i < profondeur; i++) {
                        str += "-";
                    }
                    str += v.name + " : " + v.microsoftGraphDownloadUrl;

                    PrismOneDriveFile f = new PrismOneDriveFile();

                    f.setFileId(v.id);
                    f.setFileName(v.name);
                    f.setDownloadUrl(v.microsoftGraphDownloadUrl);
                    f.setParentId(folderId);
                    f.setLastModifiedDateTime(v.lastModifiedDateTime);

                    System.out.println(str + " (" + v.lastModifiedDateTime + ")");

                    folder.getFilesMap().put(v.id, f);
                }
            }
        }

        // The expiry is set only on the folder built in this call. updateRootFolder then swaps it
        // into the cached tree in place of the entry with the same id, so later lookups see the
        // fresh contents.
        folder.setExpire(System.currentTimeMillis() + VALIDITY_DELAY);
        updateRootFolder(rootFolder,folder);

        return folder;
    }

    /**
     * Walks the tree depth first. Where a child's id equals the fetched folder's id, it copies the
     * child's name and driveId onto the fetched folder and puts it in the child's place, because
     * getFolder sets only the site and folder ids on what it returns. Nothing changes when root
     * itself has that id or no child matches. Putting an existing key does not change the map's
     * structure, so the replacement during the loop is allowed.
     */
    public static void updateRootFolder(PrismOneDriveFolder root, PrismOneDriveFolder folder) {
        if(root == null){
            return;
        }
        if(root.getFolderId().equals(folder.getFolderId())){
            return;
        }
        for (PrismOneDriveFolder f : root.getFoldersMap().values()) {
            if(folder.getFolderId().equals(f.getFolderId())) {
                folder.setFolderName(f.getFolderName());
                folder.setDriveId(f.getDriveId());
                root.getFoldersMap().put(folder.getFolderId(), folder);
                break;
            }
            if (f.getFoldersMap().size() > 0) {
                updateRootFolder(f, folder);
            }
        }
    }

    /**
     * Depth-first search that returns root itself, the first folder with that id in map iteration
     * order, or null when none matches.
     */
    public static PrismOneDriveFolder rechercheFolder(PrismOneDriveFolder root,String folderId) {
        PrismOneDriveFolder retour = null;
        if(folderId.equals(root.getFolderId())){
            return root;
        }
        for (PrismOneDriveFolder f : root.getFoldersMap().values()) {
            if(folderId.equals(f.getFolderId())) {
                retour = f;
                break;
            }
            if(f.getFoldersMap().size() > 0){
                retour = rechercheFolder(f,folderId);
                if(retour != null) break;
            }
        }
        return retour;
    }

    /**
     * Builds a new client application on each call and waits on the future, so the network round
     * trip runs on the caller's thread. Failures surface as exceptions, which getToken catches.
     */
    private static IAuthenticationResult acquireToken() throws Exception {

        IClientSecret credential = ClientCredentialFactory.createFromSecret(CLIENT_SECRET);
        ConfidentialClientApplication app = ConfidentialClientApplication
                .builder(CLIENT_ID, credential)
                .authority(AUTHORITY)
                .build();

        ClientCredentialParameters clientCredentialParam = ClientCredentialParameters.builder(SCOPE)
                .build();

        CompletableFuture<IAuthenticationResult> future = app.acquireToken(clientCredentialParam);

        return future.get();
    }

    /**
     * A value is valid when splitting on '|' yields exactly two parts. String.split drops trailing
     * empty parts, so 'a|b' and '|b' pass, while 'a|', 'a' and 'a|b|c' fail.
     */
    public static boolean isValueValide(String attributeValue) {
        if (attributeValue == null || "".equals(attributeValue) || "|".equals(attributeValue)) {
            return false;
        }
        String[] ARDP = attributeValue.split("\\|");
        if (ARDP.length != 2) {
            return false;
        }
        return true;
    }

    /**
     * Returns the two parts of a valid value, or two empty strings, so callers can always index 0
     * and 1.
     */
    public static String[] splitValueFrom(String attributeValue) {
        if (isValueValide(attributeValue)) {
            return attributeValue.split("\\|");
        }
        return new String[]{"",""};
    }

    /**
     * Inverse of splitValueFrom. An empty dp yields '' because 'ar|' would fail isValueValide
     * anyway, while an empty ar gives '|dp', which passes.
     */
    public static String convertValueFrom(String ar, String dp) {
        if ("".equals(dp)) {
            return "";
        }
        return ar + "|" + dp;
    }

    /**
     * Matches on the lowercased name's extension, so 'Plan.JPG' gives 'IMAGE'; any other extension
     * gives ''.
     */
    public static String determinerTypeFichier(PrismOneDriveFile file) {
        String retour = "";
        String fileName = file.getFileName();

        if(fileName.toLowerCase().endsWith(".pdf")){
            retour = "PDF";
        } else if(fileName.toLowerCase().endsWith(".doc")||fileName.toLowerCase().endsWith(".docx")){
            retour = "DOC";
        } else if(fileName.toLowerCase().endsWith(".jpeg")||fileName.toLowerCase().endsWith(".jpg")
                ||fileName.toLowerCase().endsWith(".gif")||fileName.toLowerCase().endsWith(".png")){
            retour = "IMAGE";
        }
        return retour;
    }
}
