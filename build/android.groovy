// Run by gmavenplus at generate-sources. Maven 3.8 leaves type "aar" off the classpath: each AAR is
// unpacked under target/aar, its classes.jar (with any libs/*.jar merged in) stands for the artifact,
// and its res/ joins Debian's aapt (v1), which makes R for every package and the .ap_ for Robolectric.
import java.util.zip.ZipEntry
import java.util.zip.ZipFile
import java.util.zip.ZipOutputStream
import org.apache.maven.artifact.handler.DefaultArtifactHandler

def base = project.basedir
def target = new File(project.build.directory)
def unzip = { File zip, File dest ->
    new ZipFile(zip).withCloseable { zf ->
        zf.entries().each { ZipEntry e ->
            def out = new File(dest, e.name)
            if (e.directory) { out.mkdirs() } else {
                out.parentFile.mkdirs()
                out.withOutputStream { o -> o << zf.getInputStream(e) }
            }
        }
    }
}

def jarHandler = new DefaultArtifactHandler('jar')
jarHandler.addedToClasspath = true
def resDirs = []
def packages = []
project.artifacts.findAll { it.type == 'aar' }.each { a ->
    def dir = new File(target, "aar/${a.groupId}-${a.artifactId}-${a.version}")
    if (!dir.exists()) {
        unzip(a.file, dir)
        // aapt v1 does not know aapt2's <id name="x"/> tag
        if (new File(dir, 'res').exists()) new File(dir, 'res').eachFileRecurse { f ->
            if (f.name.endsWith('.xml') && f.parentFile.name.startsWith('values')) {
                def text = f.getText('UTF-8')
                def fixed = text.replaceAll(/<id name="([^"]+)"\s*\/>/, '<item type="id" name="$1"/>')
                if (fixed != text) f.setText(fixed, 'UTF-8')
            }
        }
        def libs = new File(dir, 'libs').listFiles()?.findAll { it.name.endsWith('.jar') } ?: []
        def classes = new File(dir, 'classes.jar')
        if (libs) {
            def merged = new File(dir, 'merged.jar')
            def seen = new HashSet()
            new ZipOutputStream(merged.newOutputStream()).withCloseable { zos ->
                ([classes] + libs).each { jar ->
                    new ZipFile(jar).withCloseable { zf ->
                        zf.entries().each { e ->
                            if (!e.directory && seen.add(e.name)) {
                                zos.putNextEntry(new ZipEntry(e.name))
                                zos << zf.getInputStream(e)
                                zos.closeEntry()
                            }
                        }
                    }
                }
            }
            merged.renameTo(classes)
        }
    }
    a.file = new File(dir, 'classes.jar')
    a.artifactHandler = jarHandler
    def res = new File(dir, 'res')
    if (res.list()?.length) resDirs << res
    def rTxt = new File(dir, 'R.txt')
    if (rTxt.exists() && rTxt.length() > 0) {
        packages << (new File(dir, 'AndroidManifest.xml').text =~ /package="([^"]+)"/)[0][1]
    }
}

def rDir = new File(target, 'generated-sources/r')
rDir.mkdirs()
def cmd = ['aapt', 'package', '-f', '-m', '--auto-add-overlay',
           '-M', new File(base, 'src/main/AndroidManifest.xml').path,
           '-I', project.properties['framework.res'],
           '-J', rDir.path, '-F', new File(target, 'resources.ap_').path,
           '-S', new File(base, 'src/main/res').path]
resDirs.each { cmd += ['-S', it.path] }
cmd += ['--extra-packages', (packages + project.properties['r.packages'].split(':').toList()).unique().join(':')]
def proc = cmd.execute()
def err = new StringBuffer()
proc.consumeProcessErrorStream(err)
proc.inputStream.text
if (proc.waitFor() != 0) {
    throw new RuntimeException("aapt failed:\n" + err)
}
project.addCompileSourceRoot(rDir.path)

// Robolectric reads the resources and manifest from here.
def config = new File(target, 'test-classes/com/android/tools/test_config.properties')
config.parentFile.mkdirs()
config.text = "android_resource_apk=${new File(target, 'resources.ap_').path}\n" +
        "android_merged_manifest=${new File(base, 'src/main/AndroidManifest.xml').path}\n"
